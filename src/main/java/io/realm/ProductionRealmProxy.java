/*
 * Binds Production objects to rows of the class_Production table, which has five nullable String
 * columns: id, uid, cover, video and user. validateTable checks an existing table and builds
 * ProductionColumnInfo, the column indexes that a proxy receives in its constructor. Every getter
 * and setter then calls checkIfValid on the inherited realm before it reads or writes its column
 * in the inherited row. The static helpers fill new managed objects from a JSONObject, a streaming
 * JsonReader or another Production. createDetachedCopy goes the other way and copies a managed row
 * into a plain Production.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.weldavia.ck.db.entity.Production;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductionRealmProxy extends Production
    implements RealmObjectProxy, ProductionRealmProxyInterface {

    /**
     * Holds one column index per field, looked up once per table so that accessors address a
     * column by a stored long instead of by its name.
     */
    static final class ProductionColumnInfo extends ColumnInfo {

        public final long idIndex;
        public final long uidIndex;
        public final long coverIndex;
        public final long videoIndex;
        public final long userIndex;

        /**
         * Each index is kept in its final field and also registered under the field name in the
         * map given to setIndicesMap; the map is sized for the five entries.
         */
        ProductionColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<String, Long>(5);
            indicesMap.put("id", (idIndex = getValidColumnIndex(path, table, "Production", "id")));
            indicesMap.put("uid", (uidIndex = getValidColumnIndex(path, table, "Production", "uid")));
            indicesMap.put("cover", (coverIndex = getValidColumnIndex(path, table, "Production", "cover")));
            indicesMap.put("video", (videoIndex = getValidColumnIndex(path, table, "Production", "video")));
            indicesMap.put("user", (userIndex = getValidColumnIndex(path, table, "Production", "user")));
            setIndicesMap(indicesMap);
        }
    }

    /**
     * Set once in the constructor; its indexes must come from the same table the row belongs to,
     * or the accessors would address the wrong columns.
     */
    private final ProductionColumnInfo columnInfo;

    /**
     * Holds the field names in column order, wrapped as unmodifiable so getFieldNames can hand out
     * this one shared list without callers altering it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("uid");
        fieldNames.add("cover");
        fieldNames.add("video");
        fieldNames.add("user");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The parameter is typed as the base ColumnInfo and is cast here, so passing anything other
     * than a ProductionColumnInfo fails at once with ClassCastException.
     */
    ProductionRealmProxy(ColumnInfo columnInfo) {
        this.columnInfo = (ProductionColumnInfo) columnInfo;
    }

    /**
     * Calls checkIfValid on the inherited realm before it touches the row, then returns the id
     * column as stored, including null for a null cell.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.idIndex);
    }

    /**
     * A null value is written with setNull and the method returns early, so setString only ever
     * receives a non-null String; this needs the column to be nullable, which initTable creates
     * and validateTable checks.
     */
    public void realmSet$id(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.idIndex);
            return;
        }
        row.setString(columnInfo.idIndex, (String) value);
    }

    /**
     * Same validity check and read as realmGet$id, on uidIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$uid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.uidIndex);
    }

    /**
     * Same null handling as realmSet$id, on uidIndex.
     */
    public void realmSet$uid(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.uidIndex);
            return;
        }
        row.setString(columnInfo.uidIndex, (String) value);
    }

    /**
     * Same pattern as realmGet$id, on coverIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$cover() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.coverIndex);
    }

    /**
     * Same null handling as realmSet$id, on coverIndex.
     */
    public void realmSet$cover(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.coverIndex);
            return;
        }
        row.setString(columnInfo.coverIndex, (String) value);
    }

    /**
     * Same pattern as realmGet$id, on videoIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$video() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.videoIndex);
    }

    /**
     * Same null handling as realmSet$id, on videoIndex.
     */
    public void realmSet$video(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.videoIndex);
            return;
        }
        row.setString(columnInfo.videoIndex, (String) value);
    }

    /**
     * Same pattern as realmGet$id, on userIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$user() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(columnInfo.userIndex);
    }

    /**
     * Same null handling as realmSet$id, on userIndex.
     */
    public void realmSet$user(String value) {
        realm.checkIfValid();
        if (value == null) {
            row.setNull(columnInfo.userIndex);
            return;
        }
        row.setString(columnInfo.userIndex, (String) value);
    }

    /**
     * Creates class_Production with five String columns when the transaction lacks it. An existing
     * table is returned as is, with no check of its columns; that check is done by validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Production")) {
            Table table = transaction.getTable("class_Production");
            // The true argument makes the column nullable, which matches the setters' null
            // handling and the isColumnNullable checks in validateTable.
            table.addColumn(RealmFieldType.STRING, "id", true);
            table.addColumn(RealmFieldType.STRING, "uid", true);
            table.addColumn(RealmFieldType.STRING, "cover", true);
            table.addColumn(RealmFieldType.STRING, "video", true);
            table.addColumn(RealmFieldType.STRING, "user", true);
            table.setPrimaryKey("");
            return table;
        }
        return transaction.getTable("class_Production");
    }

    /**
     * Throws RealmMigrationNeededException, carrying the realm path, at the first mismatch. On
     * success it returns the column indexes the proxies are built with.
     */
    public static ProductionColumnInfo validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Production")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Production class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Production");
        // The count is compared before any names are checked, so an extra or a dropped column
        // fails here; for example, six columns give "expected 5 but was 6".
        if (table.getColumnCount() != 5) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 5 but was " + table.getColumnCount());
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column name to its type for indexes 0 to 4; the loop bound of 5 relies on the
        // count check just above.
        for (long i = 0; i < 5; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks because the nullability tests below need each field's
        // column index.
        final ProductionColumnInfo columnInfo = new ProductionColumnInfo(transaction.getPath(), table);

        // Each field goes through three checks in turn: present by name, of type STRING, then
        // nullable. The first failing check ends validation.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'id' is required. Either set @Required to field 'id' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("uid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'uid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("uid") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'uid' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.uidIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'uid' is required. Either set @Required to field 'uid' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("cover")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'cover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'cover' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.coverIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'cover' is required. Either set @Required to field 'cover' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("video")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'video' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("video") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'video' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.videoIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'video' is required. Either set @Required to field 'video' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'user' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.userIndex)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field 'user' is required. Either set @Required to field 'user' or migrate using io.realm.internal.Table.convertColumnToNullable().");
        }
        return columnInfo;
    }

    /**
     * The table name is the class name with a class_ prefix, the same literal used by initTable
     * and validateTable.
     */
    public static String getTableName() {
        return "class_Production";
    }

    /**
     * Returns the shared unmodifiable list, so any attempt to add or remove a name throws instead
     * of changing it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Each call creates a new managed object via createObject, then sets each of the five fields
     * whose key appears in json. A missing key leaves that field as createObject made it, while a
     * JSON null stores a Java null.
     */
    @SuppressWarnings("cast")
    public static Production createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Production obj = realm.createObject(Production.class);
        if (json.has("id")) {
            // isNull is tested first because getString on a JSON null would not give a Java null.
            if (json.isNull("id")) {
                ((ProductionRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((ProductionRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                ((ProductionRealmProxyInterface) obj).realmSet$uid(null);
            } else {
                ((ProductionRealmProxyInterface) obj).realmSet$uid((String) json.getString("uid"));
            }
        }
        if (json.has("cover")) {
            if (json.isNull("cover")) {
                ((ProductionRealmProxyInterface) obj).realmSet$cover(null);
            } else {
                ((ProductionRealmProxyInterface) obj).realmSet$cover((String) json.getString("cover"));
            }
        }
        if (json.has("video")) {
            if (json.isNull("video")) {
                ((ProductionRealmProxyInterface) obj).realmSet$video(null);
            } else {
                ((ProductionRealmProxyInterface) obj).realmSet$video((String) json.getString("video"));
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                ((ProductionRealmProxyInterface) obj).realmSet$user(null);
            } else {
                ((ProductionRealmProxyInterface) obj).realmSet$user((String) json.getString("user"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new managed Production. Names are matched
     * exactly and may come in any order; a name that appears twice is written twice, so the last
     * value wins.
     */
    public static Production createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Production obj = realm.createObject(Production.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must be consumed with skipValue, since nextString does not accept a
                // JSON null; the field is then set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ProductionRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((ProductionRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ProductionRealmProxyInterface) obj).realmSet$uid(null);
                } else {
                    ((ProductionRealmProxyInterface) obj).realmSet$uid((String) reader.nextString());
                }
            } else if (name.equals("cover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ProductionRealmProxyInterface) obj).realmSet$cover(null);
                } else {
                    ((ProductionRealmProxyInterface) obj).realmSet$cover((String) reader.nextString());
                }
            } else if (name.equals("video")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ProductionRealmProxyInterface) obj).realmSet$video(null);
                } else {
                    ((ProductionRealmProxyInterface) obj).realmSet$video((String) reader.nextString());
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ProductionRealmProxyInterface) obj).realmSet$user(null);
                } else {
                    ((ProductionRealmProxyInterface) obj).realmSet$user((String) reader.nextString());
                }
            } else {
                // Skipping the value of an unknown name, nested objects included, leaves the
                // reader on the next name.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just past this object for a caller
        // reading an array or further values.
        reader.endObject();
        return obj;
    }

    /**
     * Returns the object unchanged when it is already managed by a realm with the same path as the
     * target. A standalone object, whose realm is null, or one from another realm file is copied.
     */
    public static Production copyOrUpdate(Realm realm, Production object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        return (object.realm != null && object.realm.getPath().equals(realm.getPath())) ? object : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row in realm and copies the five fields from newObject, which may be
     * standalone or from another realm.
     */
    public static Production copy(Realm realm, Production newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Production realmObject = realm.createObject(Production.class);
        // The source-to-copy pair is stored before the fields are set, so a caller that shares the
        // cache can find this copy.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ProductionRealmProxyInterface) realmObject).realmSet$id(((ProductionRealmProxyInterface)newObject).realmGet$id());
        ((ProductionRealmProxyInterface) realmObject).realmSet$uid(((ProductionRealmProxyInterface)newObject).realmGet$uid());
        ((ProductionRealmProxyInterface) realmObject).realmSet$cover(((ProductionRealmProxyInterface)newObject).realmGet$cover());
        ((ProductionRealmProxyInterface) realmObject).realmSet$video(((ProductionRealmProxyInterface)newObject).realmGet$video());
        ((ProductionRealmProxyInterface) realmObject).realmSet$user(((ProductionRealmProxyInterface)newObject).realmGet$user());
        return realmObject;
    }

    /**
     * Builds a plain Production holding the values of a managed one, or returns null past maxDepth
     * or for null input. The cache maps each managed object to its copy and the smallest depth it
     * was reached at, so one row yields one copy. For example, a copy cached at depth 2 and
     * reached again at depth 1 is refilled and its minDepth lowered to 1, while a later visit at
     * depth 3 just returns it.
     */
    public static Production createDetachedCopy(Production realmObject, int currentDepth, int maxDepth, Map<RealmObject, CacheData<RealmObject>> cache) {
        Production standaloneObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        } else {
            CacheData<RealmObject> cachedObject = cache.get(realmObject);
            if (cachedObject != null) {
                // Reuse cached object or recreate it because it was encountered at a lower depth.
                if (currentDepth >= cachedObject.minDepth) {
                    return (Production)cachedObject.object;
                } else {
                    standaloneObject = (Production)cachedObject.object;
                    cachedObject.minDepth = currentDepth;
                }
            } else {
                // A new copy is cached with the current depth before its fields are filled, so
                // later visits find it.
                standaloneObject = new Production();
                cache.put(realmObject, new RealmObjectProxy.CacheData<RealmObject>(currentDepth, standaloneObject));
            }
            ((ProductionRealmProxyInterface) standaloneObject).realmSet$id(((ProductionRealmProxyInterface)realmObject).realmGet$id());
            ((ProductionRealmProxyInterface) standaloneObject).realmSet$uid(((ProductionRealmProxyInterface)realmObject).realmGet$uid());
            ((ProductionRealmProxyInterface) standaloneObject).realmSet$cover(((ProductionRealmProxyInterface)realmObject).realmGet$cover());
            ((ProductionRealmProxyInterface) standaloneObject).realmSet$video(((ProductionRealmProxyInterface)realmObject).realmGet$video());
            ((ProductionRealmProxyInterface) standaloneObject).realmSet$user(((ProductionRealmProxyInterface)realmObject).realmGet$user());
            return standaloneObject;
        }
    }

    /**
     * An invalid object prints "Invalid object" rather than reaching the getters. Otherwise, with
     * id "a", uid null and "x" elsewhere, the result is Production =
     * [{id:a},{uid:null},{cover:x},{video:x},{user:x}].
     */
    @Override
    public String toString() {
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Production = [");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid() != null ? realmGet$uid() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover:");
        stringBuilder.append(realmGet$cover() != null ? realmGet$cover() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        stringBuilder.append(realmGet$video() != null ? realmGet$video() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? realmGet$user() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the row's identity, not its values: realm path, table name and row index, combined
     * with the 17 and 31 multipliers. This agrees with equals, which compares the same three
     * items.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR of its two halves; index 5 contributes 5, and
        // index 2^32 becomes 2^32+1, which the cast turns into 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class and point at the same row index of
     * a same-named table in a realm with the same path. Field values are never compared, so two
     * rows holding identical data are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductionRealmProxy aProduction = (ProductionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aProduction.realm.getPath();
        // The comparison handles null, so two null paths count as equal and a null against a
        // non-null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aProduction.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aProduction.row.getIndex()) return false;

        return true;
    }

}

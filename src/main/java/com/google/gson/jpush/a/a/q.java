/*
 * Builds reflective adapters for object types. a() pairs a constructor from constructorConstructor
 * with a name-to-field map from getBoundFields and wraps both in s. getBoundFields walks the class
 * and then each superclass up to Object. It keeps the fields the excluder lets through for either
 * direction and stores one r instance under each name that getFieldNames gives. Any name that
 * appears twice in that walk raises IllegalArgumentException.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements
		com.google.gson.jpush.am {
	/**
	 * Text placed between the declared type and the clashing entry's g value in the duplicate-name
	 * error; it is set once by the static block.
	 */
	private static final String DECODED_TEXT;
	private final com.google.gson.jpush.j fieldNamingStrategy;
	private final com.google.gson.jpush.a.s excluder;
	/**
	 * Package-visible so the static access$5800 can pass it to g.a; a() also asks it for the
	 * type's constructor.
	 */
	final com.google.gson.jpush.a.f constructorConstructor;

	public q(
			com.google.gson.jpush.a.f fe,
			com.google.gson.jpush.j namingPolicy,
			com.google.gson.jpush.a.s excluder) {
		this.constructorConstructor = fe;
		this.fieldNamingStrategy = namingPolicy;
		this.excluder = excluder;
	}

	// Uses the adapter named by the field's annotation when one is available,
	// otherwise the context's adapter for the field type.
	static com.google.gson.jpush.al access$5800(q factory,
			com.google.gson.jpush.k context, Field field,
			com.google.gson.jpush.b.a fieldType) {
		com.google.gson.jpush.annotations.b annotation = field
				.getAnnotation(com.google.gson.jpush.annotations.b.class);
		if (annotation != null) {
			com.google.gson.jpush.al adapter = g.a(
					factory.constructorConstructor, context, fieldType,
					annotation);
			if (adapter != null) {
				return adapter;
			}
		}
		return context.a(fieldType);
	}

	/**
	 * Primary name first, then alternates in order: with no c annotation the naming strategy
	 * supplies the only name, otherwise a()="id", b()={"ID","_id"} yields [id, ID, _id].
	 */
	private List<String> getFieldNames(Field f) {
		com.google.gson.jpush.j e = this.fieldNamingStrategy;
		com.google.gson.jpush.annotations.c annotation = f
				.getAnnotation(com.google.gson.jpush.annotations.c.class);
		List<String> fieldNames = new LinkedList<>();
		if (annotation == null) {
			fieldNames.add(e.a(f));
		} else {
			fieldNames.add(annotation.a());
			String[] alternates = annotation.b();
			int count = alternates.length;

			for (int index = 0; index < count; ++index) {
				String alternate = alternates[index];
				fieldNames.add(alternate);
			}
		}
		return fieldNames;
	}

	/**
	 * Interfaces get an empty map. The LinkedHashMap keeps insertion order, so subclass fields
	 * come before superclass fields.
	 */
	private Map<String, t> getBoundFields(
			com.google.gson.jpush.k context,
			com.google.gson.jpush.b.a<?> type, Class<?> raw) {
		Map<String, t> result = new LinkedHashMap<>();
		if (raw.isInterface()) {
			return result;
		}
		com.google.gson.jpush.b.a currentType = type;
		Type declaredType = type.b();
		// The loop header reads raw from currentType after it is rebuilt at the bottom of the
		// body, so the walk stops at Object.
		for (; raw != Object.class; raw = currentType.a()) {
			for (Field field : raw.getDeclaredFields()) {
				// Each flag is true when the field is kept for that direction; a field that is
				// excluded for both directions is skipped.
				boolean serialize = this.excludeField(field, true);
				boolean deserialize = this.excludeField(field, false);
				if (serialize || deserialize) {
					field.setAccessible(true);
					Type fieldType = com.google.gson.jpush.a.b.a(
							currentType.b(), raw, field.getGenericType());
					List<String> fieldNames = this.getFieldNames(field);
					t previousFieldInfo = null;
					for (int i = 0, size = fieldNames.size(); i < size; ++i) {
						String name = fieldNames.get(i);
						if (i != 0)
							serialize = false; // only serialize the first field
												// in fieldNames
						com.google.gson.jpush.b.a fieldTypeToken = com.google.gson.jpush.b.a
								.a(fieldType);
						boolean isPrimitive = com.google.gson.jpush.a.af
								.a(fieldTypeToken.a());
						// put returns any entry already stored under this name, and the first such
						// clash is kept so the error can be raised once all of this field's names
						// are added.
						t fieldInfo = result.put(
								name,
								new r(this, name, serialize, deserialize,
										context, field, fieldTypeToken, isPrimitive));
						if (previousFieldInfo == null) {
							previousFieldInfo = fieldInfo;
						}
					}
					if (previousFieldInfo != null) {
						throw new IllegalArgumentException(declaredType
								+ DECODED_TEXT
								+ previousFieldInfo.g);
					}
				}
			}
			currentType = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(
					currentType.b(), raw, raw.getGenericSuperclass()));
		}
		return result;
	}

	/**
	 * True only when the excluder's a rejects neither the field's declared class nor the field
	 * itself for this direction.
	 */
	private boolean excludeField(Field f, boolean serialize) {
		return !this.excluder.a(f.getType(), serialize)
				&& !this.excluder.a(f, serialize);
	}

	@Override
	public final <T> com.google.gson.jpush.al<T> a(
			com.google.gson.jpush.k context,
			com.google.gson.jpush.b.a<T> type) {
		Class<Object> raw = Object.class;
		Class<? super T> rawType = type.a();
		// Object.class.isAssignableFrom is false for primitive classes such as int, so those get
		// null.
		return !raw.isAssignableFrom(rawType) ? null : new s<T>(
				this.constructorConstructor.a(type), getBoundFields(
						context, type, rawType), (byte) 0);
	}

	static {
		// The character at index k is XORed with one of five values picked by k % 5, and the
		// result is interned into DECODED_TEXT.
		char[] tmp = "".toCharArray();
		int i = tmp.length;
		int j = 0;
		if (i <= 1 || i > j) {
			do {
				int k = j;
				char[] tmp2 = tmp;
				while (true) {
					char ch = tmp2[j];
					int m;
					switch (k % 5) {
					case 0:
						m = 76;
						break;
					case 1:
						m = 63;
						break;
					case 2:
						m = 91;
						break;
					case 3:
						m = 10;
						break;
					default:
						m = 5;
						break;
					}
					tmp2[j] = (char) (m ^ ch);
					j = k + 1;
					if (i != 0) {
						break;
					}
					tmp2 = tmp;
					k = j;
					j = i;
				}
			} while (i > j);
		}

		DECODED_TEXT = new String(tmp).intern();
	}
}

/*
 * Renders a list of HTML fragment strings, one row each, choosing per row between a text view and
 * an image view. getView inflates or recycles a row, stores its ViewHolder in the adapter-wide
 * holder field, and passes the row's string to ViewHolder.setContent. A string starting with
 * "<img" is parsed as XML to read src, width and height. When both dimensions can be used, the
 * image is sized to the screen width, and Picasso loads src either way. Any other string is shown
 * through Html.fromHtml, and the adapter fields holder and params are overwritten on every bind.
 */
package com.weldavia.ck.adapter;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldavia.ck.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DetailListViewAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount always reflects the list's current size.
     */
    private List<String> list;
    private Context context;
    /**
     * getView assigns this just before each setContent call, and setTextContent and parseXml read
     * views through it, so at that moment it is the holder being bound.
     */
    private ViewHolder holder;
    private ViewGroup.LayoutParams params;

    public DetailListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null here, and getItemId returns 0 for every position, so a row's string cannot be
     * looked up through these methods.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            // The constructor ignores its argument, so passing the still-null convertView has no
            // effect; the views are looked up only after inflation below.
            holder = new ViewHolder(convertView);
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_listview_item, parent, false);
            holder.detail_listItem_tv = (TextView)convertView.findViewById(R.id.detail_listItem_tv);
            holder.detail_listItem_iv = (ImageView)convertView.findViewById(R.id.detail_listItem_iv);
            // Records the height from the inflated layout before any image row changes it, so
            // parseXml can restore it when a recycled row is reused.
            holder.defaultHeight = holder.detail_listItem_iv.getLayoutParams().height;
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        String content = list.get(position);
        holder.setContent(content);
        return convertView;
    }

    public class ViewHolder {
        private TextView detail_listItem_tv;
        private ImageView detail_listItem_iv;
        private int defaultHeight;

        public ViewHolder(View convertView){

        }

        /**
         * The check is case-sensitive and does not skip leading whitespace, so " <img" or "<IMG"
         * go down the text path.
         */
        public void setContent(String content){
            //如果是图片就显示图片，否则显示文本
            if(content.startsWith("<img")){
                setImageContent(content);
            }else{
                setTextContent(content);
            }
        }

        private void setTextContent(String content) {
            holder.detail_listItem_tv.setVisibility(View.VISIBLE);
            holder.detail_listItem_iv.setVisibility(View.GONE);
            // Html.fromHtml interprets the markup, so tags other than a leading img are rendered
            // as styled text.
            holder.detail_listItem_tv.setText(Html.fromHtml(content));
        }

        private void setImageContent(String content) {
            //不显示文本，展示图片
            detail_listItem_tv.setVisibility(View.GONE);
            detail_listItem_iv.setVisibility(View.VISIBLE);
            //对内容进行解析，获取img的src、width、height
            parseXml(content, holder.detail_listItem_iv);
        }

        /**
         * The string must be well-formed XML, such as a self-closed <img src="..."/>. An unclosed
         * HTML img tag fails to parse and ends in the SAXException branch, which shows the default
         * drawable.
         */
        private void parseXml(String imgStr, final ImageView iv) {
            Log.e("AAAAAACCCAA", imgStr.toString());
            //1、解析xml获取图片资源
            String width = "", height = "", src = "";
            //获取解析xml的工厂
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setCoalescing(true);
            //不展开实体，禁止DOCTYPE声明
            dbf.setExpandEntityReferences(false);
            try {
                // If the parser does not support this feature, the exception is swallowed and
                // parsing goes on without it.
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            try {
                //获取builder构造器
                DocumentBuilder db = dbf.newDocumentBuilder();
                InputSource inputSource = new InputSource();
                StringReader stringReader = new StringReader(imgStr);
                inputSource.setCharacterStream(stringReader);
                //获取xml的文档
                Document doc = db.parse(inputSource);
                //第一个节点即img节点
                NodeList imgNodes = doc.getChildNodes();
                // The document's first child is the root element when nothing precedes the tag, so
                // its attributes are those of the img element.
                Node node = imgNodes.item(0);
                //获取节点的属性
                NamedNodeMap namedNodeMap = node.getAttributes();
                //获取名为src、width、height的属性
                Node nodeSRC = namedNodeMap.getNamedItem("src");
                src = nodeSRC.getNodeValue();
                // Counts every attribute on the element. An img with exactly src, width and height
                // gives 3, so it still takes the unsized path below; the sized path needs a fourth
                // attribute, such as alt.
                int optionNum = namedNodeMap.getLength();

                // Resetting the scale type, drawable and height first clears whatever a recycled
                // row showed before, so an old image or computed height does not linger while the
                // new load runs.
                iv.setScaleType(ImageView.ScaleType.CENTER);
                iv.setImageResource(R.drawable.detail_default);
                params = iv.getLayoutParams();
                params.height = defaultHeight;
                iv.setLayoutParams(params);

                // Fewer than four attributes means width and height are not both present (src
                // alone counts as one). With four or more, a missing width or height also takes
                // the default path.
                if (optionNum < 4 || namedNodeMap.getNamedItem("width") == null || namedNodeMap.getNamedItem("height") == null) {
                    //由于无属性，所以无法确定图片宽高，需要采用默认方式加载图片
                    Picasso.with(context).load(src).placeholder(R.drawable.detail_default).into(iv, new Callback() {
                        // Crop scaling applies only after a successful load, so the placeholder
                        // stays CENTER while loading and after a failure.
                        @Override
                        public void onSuccess() {
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onError() {
                            iv.setScaleType(ImageView.ScaleType.CENTER);
                        }
                    });
                } else {
                    //2、解析xml获取图片资源的尺寸
                    Node nodeWidth = namedNodeMap.getNamedItem("width");
                    width = nodeWidth.getNodeValue();
                    Node nodeHeight = namedNodeMap.getNamedItem("height");
                    height = nodeHeight.getNodeValue();
                    //3、计算出图片加载所需时候屏幕的尺寸
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // The target size is based on the full display width, not on the list's own
                    // width.
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    //计算出来的图片加载所需要的尺寸
                    int realHeight;
                    try {
                        // Example: width "600", height "400" and screenWidth 1080 give 400*1080 =
                        // 432000, then /600 = 720 px. Integer division already truncates, so floor
                        // changes nothing. Width "0" throws ArithmeticException and "100px" throws
                        // NumberFormatException.
                        realHeight = (int) Math.floor(Integer.parseInt(height) * screenWidth / Integer.parseInt(width));
                    } catch (NumberFormatException | ArithmeticException e) {
                        // This fallback keeps the default height set above and loads without
                        // fit(), so the image is not resized to the view.
                        Picasso.with(context).load(src).placeholder(R.drawable.detail_default).error(R.drawable.detail_default).into(iv);
                        return;
                    }
                    //4、为加载与解析的图片设置尺寸
                    params = iv.getLayoutParams();
                    params.height = realHeight;
                    iv.setScaleType(ImageView.ScaleType.CENTER);
                    iv.setLayoutParams(params);
                    //5、设置图片的缩放样式，显示样式，src等信息
                    Picasso.with(context).load(src).placeholder(R.drawable.detail_default).error(R.drawable.detail_default).fit().into(iv);
                }
            } catch (ParserConfigurationException e) {
                // Only prints the trace; the row keeps what it showed before, because the reset
                // above had not yet run.
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
                // Cancelling drops any load still pending for this recycled ImageView, so it
                // cannot replace the default drawable later.
                Picasso.with(context).cancelRequest(iv);
                iv.setImageResource(R.drawable.detail_default);
            } catch (IOException e) {
                // Parse IO failures also happen before the reset, so the row keeps its previous
                // content.
                e.printStackTrace();
            }
        }
    }
}

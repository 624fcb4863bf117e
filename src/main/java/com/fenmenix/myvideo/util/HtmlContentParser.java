/*
 * Turns a small HTML message into text segments, each with an optional color and bold flag, and
 * renders such segments into a TextView. parseHtml runs Html.fromHtml only to drive its SAX
 * reader. Once a tag reaches the TagHandler, the reader's content handler is swapped for an
 * HtmlContentHandler, which builds the segments and passes them to the callback at endDocument.
 * setStyledText then appends the segments after a leading text.
 */
package com.fenmenix.myvideo.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class HtmlContentParser {

	/**
	 * 从html字符串中解析出内容片段，每一片段设置指定的颜色、样式
	 * @param html
	 * @param callback
	 */
	public static void parseHtml(String html, final ContentCallback callback) {
		
		final HtmlContentHandler handler = new HtmlContentHandler(callback);
		
		// The Spanned returned here is discarded, so results arrive only through the callback;
		// images resolve to null.
		Html.fromHtml(html, new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {

				return null;
			}
		}, new Html.TagHandler() {

			@Override
			public void handleTag(boolean opening, String tag,
					Editable output, XMLReader xmlReader) {
				xmlReader.setContentHandler(handler);
			}
		});
		
	}
	
	public static void setStyledText(TextView textView, String text, int defaultColor, List<ContentSegment> segments) 
			throws NoSuchFieldException, IllegalAccessException {

		// The leading text gets defaultColor over its whole length. An empty text adds no span,
		// and the segments then start at index 0.
		SpannableStringBuilder builder = new SpannableStringBuilder(text);

        if(!TextUtils.isEmpty(text)){
        	builder.setSpan(new ForegroundColorSpan(defaultColor), 0, text.length(),
                    Spanned.SPAN_COMPOSING);
        }
        for (int i = 0; i < segments.size(); i++){
        	ContentSegment content = segments.get(i);
        	
        	// Each segment is appended after everything before it, so its spans cover only its own
        	// slice. For example, text "Hi" followed by a red segment "yes" gives "Hiyes" with red
        	// over 2 to 5.
        	int currentStart = builder.length();
        	builder.append(content.text);
        	int currentEnd = currentStart + content.text.length();
            if (content.color != 0) {
                builder.setSpan(new ForegroundColorSpan(content.color), currentStart, currentEnd,
                        Spanned.SPAN_COMPOSING);
            }

            if (content.strong) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), currentStart, currentEnd,
                        Spanned.SPAN_COMPOSING);
            }
            
        }

        textView.setText(ExpressionUtils.applySmileys(textView.getContext(), builder));
	}
	
	public static interface ContentCallback {
		
		public void onContentParsed(List<ContentSegment> content);
	}
	
	/**内容片段*/
	public static class ContentSegment {
		
		String text;
		
		boolean strong;
		
		int color;

		@Override
		public String toString() {
			return "Content{" +
					"color=" + color +
					", isStrong=" + strong +
					", text='" + text + '\'' +
					'}';
		}
	}
	
	/**
	 * SAX handler that records one segment per characters() call, using whatever color and bold
	 * flag are pending at that moment.
	 */
	private static class HtmlContentHandler extends DefaultHandler{
		
		private static final String TAG = "MyContentHandler";
		/**颜色标签中，颜色值*/
		private int currentColor;
		/**是否需要强调，即加粗*/
		private boolean strongPending;
		
		private List<ContentSegment> segments;
		private ContentCallback callback;
		
		public HtmlContentHandler(ContentCallback callback){
			this.segments = new ArrayList<ContentSegment>();
			this.callback = callback;
		}

		@Override
		public void startDocument() throws SAXException {
			super.startDocument();
		}

		@Override
		public void endDocument() throws SAXException {
			
			super.endDocument();
			//回调解析到的内容片段，可能为空
			if(callback != null){
				callback.onContentParsed(segments);
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			//已知的标签，有：p、span、strong
			if("span".equals(qName)){
				//经查明，目前是使用style属性来显示颜色
				try {
					String value = attributes.getValue("style");
					if (value != null && value.length() > 0) {
						
						// Takes the text inside the parentheses as r, g, b. For style "color:
						// rgb(255, 0, 0)" this is "255, 0, 0", which gives opaque red. Without a
						// ")" the end index falls back to 0, and substring then throws whenever a
						// "(" exists. That error, and any value that is not a number, lands in the
						// catch and leaves the color unchanged.
						String colorStr = value.substring(value.indexOf("(")+1, value.indexOf(")")>0?value.indexOf(")"):0);
						String[] rgb = colorStr.split(",");
						if(rgb.length == 3){
							currentColor = Color.argb(255, Integer.valueOf(rgb[0].trim()), Integer.valueOf(rgb[1].trim()), Integer.valueOf(rgb[2].trim()));
						}
					}
				} catch (Exception e) {
					CommonUtils.logDebug(TAG, "解析html格式的消息时出错");
				}
			}else if("strong".equals(qName)){
				strongPending = true;
			}
		}

		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			
			//span标签结束时，把颜色清空
			if("span".equals(qName)){
				// Clearing here matters for a span with no text, so its color does not carry over
				// to the next text.
				currentColor = 0;
			}
		}
		
		/**
		 * 认为startElement(...)和endElement(...)方法之间的字符，都是属于当前标签上的。每次
		 * 进入到一个新的标签前，总是现有调用当前标签对应的endElement(...)方法；出当前标签时，
		 * 总是现有调用当前标签对应的characters(...)，如下面的span和strong标签分别包括1个characters(...)调用。
		 * p --> characters('s')
		 * 	span --> characters("time")
		 * 	span --> characters('\t')
		 * 	span --> characters("订餐")
		 * 	span --> characters(' ')
		 * 	strong --> characters("加粗文本")
		 * 	span --> characters('\t')
		 * 	span --> characters("加入")
		 * 	p ---> characters('e')
		 */
		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			// Color and bold apply only to this run of characters, because both reset right after.
			// A later run in the same span or strong, such as text after a nested tag, therefore
			// comes out plain.
			ContentSegment segment = new ContentSegment();
			segment.color = currentColor;
			segment.strong = strongPending;
			segment.text = new String(ch, start, length);
			
			segments.add(segment);
			//强调只应用当前段即可
			strongPending = false;
			//颜色也只应用当前段即可
			currentColor = 0;
		}
		
		
	}
}

/*
 * Extracts image URLs from the `intro` markup. `getImgUrls` runs an XmlPullParser over `intro`.
 * For each img start tag it takes the src attribute and prefixes it with a base URL chosen by
 * `isWholesale`. Parse and read errors are caught and printed.
 */
package com.jalmezo.mall.bean.response;

import android.util.Xml;

import com.jalmezo.mall.UrlConfig;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @desction ：自定义的：网络的描述的内容
 */
@SuppressWarnings("all")
public class NetDescriptionBean {
    private String intro;

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * On an XmlPullParserException or IOException the result is empty, even if some images were
     * read before the error. The partial list inside the helper is lost along with the exception.
     */
    public List<String> getImgUrls(boolean isWholesale) {
        List<String> urls = new ArrayList<>();
        try {
            urls.addAll(getImgUrlsThrowException(isWholesale));
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return urls;
    }

    /**
     * Each loop pass handles the current event, then advances with `next()` until END_DOCUMENT.
     * When `isWholesale` is true, URLs get the supermarket base. Otherwise they get the big-image
     * base.
     */
    private List<String> getImgUrlsThrowException(boolean isWholesale) throws XmlPullParserException, IOException {
        List<String> urls = new ArrayList<>();
        XmlPullParser pullParser = Xml.newPullParser();
        int eventType = pullParser.getEventType();
        pullParser.setInput(new StringReader(intro));
        String urlHead = UrlConfig.getBigImgUrl();
        if (isWholesale)
            urlHead = UrlConfig.getSuperMarketUrl();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String imgUrl = getImgThrowException(pullParser, eventType);
            // An img tag with no src, or a non-img event, returns "" and is skipped. For example,
            // `<img src="a.jpg"/>` adds the base plus "a.jpg", while `<img/>` adds nothing.
            if (imgUrl.length() > 0) {
                urls.add(urlHead + imgUrl);
            }
            eventType = pullParser.next();
        }
        return urls;
    }

    private String getImgThrowException(XmlPullParser pullParser, int eventType) throws XmlPullParserException {
        String imgUrl = "";
        if (eventType == XmlPullParser.START_TAG) {
            String nodeName = pullParser.getName();
            if ("img".equals(nodeName)) {
                imgUrl = getImgUrl(pullParser);
            }
        }
        return imgUrl;
    }

    /**
     * Scans the attributes in order and keeps only the first one named "src". Returns "" when
     * there is none.
     */
    private String getImgUrl(XmlPullParser pullParser) {
        String url = "";
        int attrCount = pullParser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            String attrName = pullParser.getAttributeName(i);
            if ("src".equals(attrName)) {
                url = pullParser.getAttributeValue(i);
                break;
            }
        }
        return url;
    }
}

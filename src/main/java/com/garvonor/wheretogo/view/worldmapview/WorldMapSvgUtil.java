/*
 * Reads the bundled "world.svg" asset and turns each path element under the first g element into a
 * ProvinceModel. Each model holds one parsed Path, a name taken from its desc/name child, and
 * fixed colors: white fill, black name, gray normal border and black selected border. While
 * parsing, it grows one bounding rectangle over all path bounds and stores it as mTotalRect, so a
 * view can fit the whole map to its width. Parse and IO errors are printed, and the model is
 * returned without a provinces list or bounds set by this method.
 */
package com.garvonor.wheretogo.view.worldmapview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import com.garvonor.wheretogo.utils.ToolUtils;
import com.garvonor.wheretogo.view.chinamapview.model.ChinaMapModel;
import com.garvonor.wheretogo.view.chinamapview.model.ProvinceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class WorldMapSvgUtil {
    /**
     * Used only to reach the app's assets when getProvinces opens the map file.
     */
    private Context context;
    private String path;

    public WorldMapSvgUtil(String path, Context context) {
        this.context = context;
        this.path = path;
    }

    public WorldMapSvgUtil(Context context) {
        this.context = context;
    }

    /**
     * @decrition 获取位置的集合
     */
    public ChinaMapModel getProvinces() {
        // Returned even when parsing fails, so callers always get a non-null model.
        ChinaMapModel chinaMapModel = new ChinaMapModel();
        try {
            // The asset name is fixed here, and the stream goes straight to the DOM parser.
            InputStream inputStream = context.getResources().getAssets().open("world.svg");
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document doc = documentBuilder.parse(inputStream);
            Element rootElement = doc.getDocumentElement();//父节点
            // Only the first g under the root is searched; getElementsByTagName then collects its
            // path descendants at any depth.
            Element element = (Element) rootElement.getElementsByTagName("g").item(0);
            NodeList nodeList = element.getElementsByTagName("path");
            if (nodeList.getLength() > 0) {
                List<ProvinceModel> list = new ArrayList<>();
                // -1 marks a bound not yet set: the first path's bounds seed l, r, t and b, and
                // later paths widen them with min and max.
                float l = -1;
                float r = -1;
                float t = -1;
                float b = -1;
                for (int i = 0; i < nodeList.getLength(); i++) {
                    ProvinceModel provinceModel = new ProvinceModel();
                    Element elementPath = (Element) nodeList.item(i);
                    String data = elementPath.getAttribute("d");
                    // Each path is expected to carry a desc child with a name child; the name's
                    // text is passed through ToolUtils.getString.
                    Element elementDesc = (Element) elementPath.getElementsByTagName("desc").item(0);
                    Element elementName = (Element) elementDesc.getElementsByTagName("name").item(0);
                    List<Path> listPath = new ArrayList<>();
                    Path path = PathParser.createPathFromPathData(data);
                    listPath.add(path);
                    provinceModel.setName(ToolUtils.getString(elementName.getFirstChild().getTextContent()));
                    provinceModel.setListPath(listPath);
                    RectF rectF = new RectF();
                    // Exact bounds (true) of the parsed path in SVG units, before any view
                    // scaling.
                    path.computeBounds(rectF, true);
                    // Example: paths with bounds (10,5,40,30) and (0,20,25,50) end with l=0, t=5,
                    // r=40, b=50.
                    if (l == -1) {
                        l = rectF.left;
                    } else {
                        l = Math.min(l, rectF.left);
                    }
                    if (r == -1) {
                        r = rectF.right;
                    } else {
                        r = Math.max(r, rectF.right);
                    }
                    if (t == -1) {
                        t = rectF.top;
                    } else {
                        t = Math.min(t, rectF.top);
                    }
                    if (b == -1) {
                        b = rectF.bottom;
                    } else {
                        b = Math.max(b, rectF.bottom);
                    }
                    provinceModel.setColor(Color.WHITE);
                    provinceModel.setNameColor(Color.BLACK);
                    provinceModel.setNormalBorderColor(Color.GRAY);
                    provinceModel.setSelectBorderColor(Color.BLACK);
                    list.add(provinceModel);
                }
                // RectF takes left, top, right, bottom, so this spans every path; it is set only
                // when at least one path was found.
                chinaMapModel.mTotalRect = new RectF(l, t, r, b);
                chinaMapModel.setProvincesList(list);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return chinaMapModel;
    }

}

/* Stand-in for the host framework: the application configuration read from an XML classpath resource.
 * Layout:
 * <config>
 *   <entry key="view-titlebar">true</entry>        (any number; getString/getBoolean)
 *   <default-view>context</default-view>
 *   <icon>classpath/path/icon.png</icon>
 *   <logo>classpath/path/logo.png</logo>
 *   <templates>
 *     <template name="Name" file="file.eco" description="Text"/>   (file relative to the app lib dir)
 *   </templates>
 * </config> */
package se.belbezo.ecolego.io;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Config {
    private final Map<String, String> entries = new HashMap<>();
    private final List<ProjectTemplateConfig> templates = new ArrayList<>();
    private String defaultViewId, icon, logo;

    public Config() {
    }

    public Config(InputStream in) throws IOException {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Element e : children(root, "entry")) entries.put(e.getAttribute("key"), e.getTextContent().trim());
            defaultViewId = text(root, "default-view");
            icon = text(root, "icon");
            logo = text(root, "logo");
            for (Element e : children(root, "template"))
                templates.add(new ProjectTemplateConfig(e.getAttribute("name"), e.getAttribute("file"), e.getAttribute("description")));
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Unreadable configuration", e);
        }
    }

    private static List<Element> children(Element root, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = root.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static String text(Element root, String tag) {
        List<Element> list = children(root, tag);
        return list.isEmpty() ? null : list.get(0).getTextContent().trim();
    }

    public String getString(String key) { return entries.get(key); }
    public boolean getBoolean(String key) { return Boolean.parseBoolean(entries.get(key)); }
    public String getDefaultViewId() { return defaultViewId; }
    public String getIcon() { return icon; }
    public String getLogo() { return logo; }
    public List<ProjectTemplateConfig> getProjectTemplates() { return templates; }

    public static class ProjectTemplateConfig {
        private final String name, file, description;

        public ProjectTemplateConfig(String name, String file, String description) {
            this.name = name;
            this.file = file;
            this.description = description;
        }

        public String getFile() { return file; }
        public String getDescription() { return description; }
        public String toString() { return name; }
    }
}

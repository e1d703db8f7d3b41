/*
 * Parses XML text into a DOM Document and walks it by slash-separated element-name paths,
 * returning matched nodes, their text, or maps of child-name to text. SelectNodes and
 * SelectNodesValue hand the split path to the recursive PaseXmlSelectNodeList overloads, which
 * collect every match. SelectSingleNode and SelectSingNodeValueList follow only the first matching
 * element at each level. The getNode, getNodeValue and getNodeValueList helpers turn matched nodes
 * into strings or maps. No state is kept between calls, and lookups report "nothing found" as null
 * rather than as an empty result.
 */
package com.obdario.control.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class OperateXml {

	/**
	 * Uses UTF-8 as the encoding.
	 */
	public static Document ReadXmlString(String XmlString) {
		return ReadXmlString(XmlString, "UTF-8");
	}

	/**
	 * Xml解析
	 * */
	public static Document ReadXmlString(String XmlString, String encoding) {
		// Any failure is printed and turned into a null return, so callers must check for null
		// rather than catch.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// If the parser rejects these feature names, parsing goes on with the factory's
				// defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
				// parser does not support these features
			}
			DocumentBuilder dombuilder = factory.newDocumentBuilder();
			InputSource inputS = new InputSource(new StringReader(XmlString.toString()));
			inputS.setEncoding(encoding);
			Document document = dombuilder.parse(inputS);
			return document;
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Xml的值转化
	 * 
	 * @param value
	 * @return
	 * */
	public static String XmlValueEncoder(String value) {

		// When StringUtil.StringEmpty holds, the value is returned exactly as given.
		if (StringUtil.StringEmpty(value))
			return value;

		// & is replaced first so that the & in the entities added afterwards is not escaped again.
		// For example, "<" becomes "&lt;", not "&amp;lt;".
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");

	}

	public static String XmlValueDecoder(String value) {

		if (StringUtil.StringEmpty(value))
			return value;

		// &amp; is decoded last so that an escaped entity decodes only one level. For example,
		// "&amp;lt;" becomes "&lt;", not "<".
		return value.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'")
				.replace("&quot;", "\"").replace("&amp;", "&");

	}

	/**
	 * SelectNodes
	 * 
	 * @param doc
	 *            对象
	 * @param NodePath
	 *            格式 Head/name或Head/name/
	 * @return List<Node>
	 */
	public static List<Node> SelectNodes(Document doc, String NodePath) {

		if (doc == null)
			return null;

		return SelectNodes(doc.getChildNodes(), NodePath);

	}

	/**
	 * SelectNodes
	 * 
	 * @param doc
	 *            对象
	 * @param NodePath
	 *            格式 Head/name或Head/name/
	 * @return List<HashMap<String, String>>
	 */
	public static ArrayList<HashMap<String, String>> SelectNodesValue(Document doc, String NodePath) {

		if (doc == null)
			return null;
		return SelectNodesValue(doc.getChildNodes(), NodePath);

	}

	/**
	 * SelectNodes
	 * 
	 * @param item
	 *            对象
	 * @param NodePath
	 *            格式 Head/name或Head/name/
	 * @return List<Node>
	 */
	public static List<Node> SelectNodes(Node item, String NodePath) {

		if (item == null)
			return null;

		return SelectNodes(item.getChildNodes(), NodePath);

	}

	public static List<Node> SelectNodes(NodeList ll, String NodePath) {
		List<Node> list = new ArrayList<Node>();

		// String.split drops trailing empty strings, so "Head/name/" gives the same segments as
		// "Head/name". A final segment of a single space, as in "Head/name/ ", selects the element
		// children of each matched "name" node instead of the nodes themselves.
		String[] PathList = NodePath.split("/");
		PaseXmlSelectNodeList(ll, PathList, list, 0);

		// Returns null, not an empty list, when nothing matched.
		return list.size() > 0 ? list : null;
	}

	public static ArrayList<HashMap<String, String>> SelectNodesValue(NodeList ll, String NodePath) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		String[] PathList = NodePath.split("/");
		// Each match becomes one map from its child element names to their text, built by
		// getNodeValueList.
		PaseXmlSelectNodeList(ll, PathList, list, 0);

		return list.size() > 0 ? list : null;
	}

	/**
	 * SelectSingleNode
	 * 
	 * @param doc
	 *            对象
	 * @param NodePath
	 *            格式 Head/name或Head/name/
	 * @return Node
	 */
	public static Node SelectSingleNode(Document doc, String NodePath) {
		if (doc == null)
			return null;
		return SelectSingleNode(doc.getChildNodes(), NodePath);
	}

	public static Node SelectSingleNode(NodeList ll, String NodePath) {
		String[] PathList = NodePath.split("/");
		NodeList TempLi = ll;
		// Only the first element at each level whose name matches the segment is followed;
		// same-named siblings after it are never searched. For "Head/name", the first "Head" is
		// entered and the first "name" under it is returned.
		for (int j = 0; j < PathList.length; j++) {

			for (int i = 0; i < TempLi.getLength(); i++) {

				if (TempLi.item(i) instanceof Element) {
					Element elmt = (Element) TempLi.item(i);
					if (PathList[j].equals(elmt.getNodeName())) {
						if (j == PathList.length - 1)
							return TempLi.item(i);
						TempLi = elmt.getChildNodes();
						break;
					}
				}
				// No element at this level has the segment's name.
				if (i == TempLi.getLength() - 1)
					return null;
			}

		}
		return null;
	}

	public static HashMap<String, String> SelectSingNodeValueList(Document doc, String NodePath) {
		if (doc == null)
			return null;
		return SelectSingNodeValueList(doc.getChildNodes(), NodePath);

	}

	public static HashMap<String, String> SelectSingNodeValueList(NodeList ll, String NodePath) {

		String[] PathList = NodePath.split("/");
		NodeList TempLi = ll;
		for (int j = 0; j < PathList.length; j++) {

			for (int i = 0; i < TempLi.getLength(); i++) {

				if (TempLi.item(i) instanceof Element) {
					Element elmt = (Element) TempLi.item(i);
					if (PathList[j].equals(elmt.getNodeName())) {
						if (j == PathList.length - 1)
							return getNodeValueListString(TempLi.item(i).getChildNodes());
						TempLi = elmt.getChildNodes();
						break;
					}
				}
				if (i == TempLi.getLength() - 1)
					return null;
			}
		}
		return null;
	}

	/**
	 * Called first with StratPath 0. Each segment before the last that names an element recurses
	 * into that element's children with the next segment, so every branch with a matching name is
	 * searched. All results are appended to the shared list.
	 */
	private static void PaseXmlSelectNodeList(NodeList ll, String[] PathList, ArrayList<HashMap<String, String>> list, int StratPath) {
		NodeList TempLi = ll;
		HashMap<String, String> tempItem = null;
		for (int j = StratPath; j < PathList.length; j++) {

			for (int i = 0; i < TempLi.getLength(); i++) {

				if (TempLi.item(i) instanceof Element) {
					Element elmt = (Element) TempLi.item(i);
					if (j == PathList.length - 1) {
						// For a path such as "A/B/ ", the element children of each B are added one
						// by one.
						if (PathList[j].equals(" ")) {

							if (PathList[j - 1].equals(elmt.getNodeName())) {
								NodeList Cl = elmt.getChildNodes();

								for (int c = 0; c < Cl.getLength(); c++) {

									if (Cl.item(c) instanceof Element) {
										// getNodeValueList returns null for a child with no
										// text-bearing children; such children add nothing.
										tempItem = getNodeValueList(Cl.item(c));

										if (tempItem != null) {
											list.add(tempItem);
										}
									}

								}

							}

						} else {
							if (PathList[j].equals(elmt.getNodeName())) {
								tempItem = getNodeValueList(TempLi.item(i));

								if (tempItem != null)
									list.add(tempItem);
							}

						}
					} else {
						if (PathList[j].equals(elmt.getNodeName())) {
							PaseXmlSelectNodeList(elmt.getChildNodes(), PathList, list, j + 1);
						}
					}
				}
			}
			// Later segments are matched one level down, by the call above; only a closing " "
			// segment is matched against this level, as it names the previous segment's nodes.
			if (j + 2 != PathList.length || !PathList[j + 1].equals(" "))
				break;
		}
	}

	/**
	 * Same walk as the map overload, but the matched Node objects are added rather than maps of
	 * their children's text.
	 */
	private static void PaseXmlSelectNodeList(NodeList ll, String[] PathList, List<Node> list, int StratPath) {
		NodeList TempLi = ll;
		for (int j = StratPath; j < PathList.length; j++) {

			for (int i = 0; i < TempLi.getLength(); i++) {
				if (TempLi.item(i) instanceof Element) {
					Element elmt = (Element) TempLi.item(i);
					if (j == PathList.length - 1) {
						if (PathList[j].equals(" ")) {

							if (PathList[j - 1].equals(elmt.getNodeName())) {
								NodeList Cl = elmt.getChildNodes();

								for (int c = 0; c < Cl.getLength(); c++) {

									if (Cl.item(c) instanceof Element)
										list.add(Cl.item(c));

								}

							}

						} else if (PathList[j].equals(elmt.getNodeName())) {
							list.add(TempLi.item(i));

						}
					} else {
						if (PathList[j].equals(elmt.getNodeName())) {
							PaseXmlSelectNodeList(elmt.getChildNodes(), PathList, list, j + 1);
						}
					}

				}
			}
			// Same stopping rule as the map overload: the loop only continues to the closing " "
			// segment at the same level.
			if (j + 2 != PathList.length || !PathList[j + 1].equals(" "))
				break;

		}
	}

	public static String getNodeAttribute(Node Item, String Tag) {
		if (Item == null)
			return null;

		// Element nodes have an attribute map; for other node types it is null, which yields null
		// here.
		NamedNodeMap attributes = Item.getAttributes();
		if (attributes == null)
			return null;
		Node itemAttNode = attributes.getNamedItem(Tag);

		if (itemAttNode != null)
			return itemAttNode.getNodeValue();
		else
			return null;
	}

	public static String getNodeAttribute(NamedNodeMap attributes, String Tag) {
		if (attributes == null)
			return null;
		Node itemAttNode = attributes.getNamedItem(Tag);

		if (itemAttNode != null)
			return itemAttNode.getNodeValue();
		else
			return null;
	}
	
	/**
	 * Item must not be null and must have attributes (an element); otherwise getAttributes or
	 * getLength throws. Returns null when there are no attributes.
	 */
	public static HashMap<String, String> getNodeAttributes(Node Item){
		HashMap<String, String> att = new HashMap<String, String>();
		NamedNodeMap attributes = Item.getAttributes();
		
		for(int i=0;  i<attributes.getLength(); ++i){
			Node node = attributes.item(i);
			att.put(node.getNodeName(), node.getNodeValue());
		}

		return att.size()>0?att:null;
	}

	/**
	 * 获取对应的node
	 * */
	public static Node getNode(NodeList Item, String Tag) {

		// Only direct children are searched; the first element whose name equals Tag is returned.
		int Len = Item.getLength();

		for (int i = 0; i < Len; i++) {

			if (Item.item(i) != null && Item.item(i) instanceof Element) {

				if (Tag.equals(Item.item(i).getNodeName())) {
					return Item.item(i);

				}
			}
		}
		return null;
	}

	/**
	 * 获取对应的node
	 * */
	public static Node getNode(List<Node> Item, String Tag) {
		return getNode(Item, Tag, false);
	}

	/**
	 * 获取对应的node
	 * */
	public static Node getNode(List<Node> Item, String Tag, boolean RemoveTagNode) {
		// With RemoveTagNode, the match is removed from the caller's list. The method returns
		// straight away, so the loop does not go on over the changed list.
		if (Item != null)
			for (Node node : Item) {
				if (node instanceof Element) {

					if (Tag.equals(node.getNodeName())) {

						if (RemoveTagNode)
							Item.remove(node);
						return node;
					}
				}
			}
		return null;
	}

	/**
	 * 获取对应标号的node值
	 * 
	 * @param NodeList
	 *            Item
	 * @param String
	 *            Tag
	 * @return String
	 * */
	public static String getNodeValue(NodeList Item, String Tag) {

		return getNodeValue(getNode(Item, Tag));

	}

	/**
	 * 获取对应标号的node值
	 * 
	 * @param Item
	 * @param Tag
	 * @return
	 * */
	public static String getNodeValue(List<Node> Item, String Tag) {

		return getNodeValue(Item, Tag, false);

	}

	/**
	 * 获取对应标号的node值
	 * 
	 * @param List<Node>
	 *            Item
	 * @param String
	 *            Tag
	 * @param boolean
	 *            RemoveTagNode 是否移除本次查询的Node
	 * @return String
	 * */
	public static String getNodeValue(List<Node> Item, String Tag, boolean RemoveTagNode) {
		// The value is read before any removal, so it is still returned after the node is taken
		// out of the list.
		Node TempNode = getNode(Item, Tag);
		String TAG = getNodeValue(TempNode);
		if (RemoveTagNode)
			Item.remove(TempNode);
		return TAG;
	}

	/**
	 * 获取对应标号的node值
	 * */
	public static String getNodeValue(Node node) {

		if (node != null && node.getNodeType() == Node.ELEMENT_NODE && node.hasChildNodes()) {
			int nodeChildSize = node.getChildNodes().getLength();

			// A lone child's own value is returned. For a text child that is its text; for an
			// element child, DOM gives null.
			if (nodeChildSize < 2)
				return node.getFirstChild().getNodeValue();

			NodeList nodeList = node.getChildNodes();

			StringBuilder xmlTextBuild = new StringBuilder();
			// Text children, including CDATA sections, are joined in order, and nested elements
			// are skipped. For <a>x<b/>y</a> the result is "xy".
			for (int i = 0; i < nodeChildSize; ++i) {
				Node TempNode = nodeList.item(i);

				if (TempNode != null && TempNode instanceof Text) {
					xmlTextBuild.append(TempNode.getNodeValue());

				}
			}
			return xmlTextBuild.toString();
		}
		return null;

	}

	/**
	 * 获取所有节点的值
	 * */
	public static HashMap<String, String> getNodeValueList(Node Item) {
		// Mapping is done from the node's children, not from the node itself.
		if (Item == null) {
			return null;
		}
		return getNodeValueListString(Item.getChildNodes());
	}

	/**
	 * 获取所有节点的值
	 * 
	 * @param NodeList
	 *            Li
	 * @return
	 * */
	public static HashMap<String, String> getNodeValueListString(NodeList Li) {
		if (Li == null) {
			return null;
		}
		HashMap<String, String> hm = new HashMap<String, String>();
		// Each child with a value is stored under its name, so a repeated name keeps the last
		// value. Non-element children and elements with no children give null and are skipped. For
		// <r><a>1</a><a>2</a><b/></r> the result is {a=2}.
		for (int i = 0; i < Li.getLength(); i++) {

			String nameValue = getNodeValue(Li.item(i));

			if (nameValue != null)
				hm.put(Li.item(i).getNodeName(), nameValue);
		}

		// Gives null rather than an empty map when no child had a value.
		return hm.size() > 0 ? hm : null;
	}

}

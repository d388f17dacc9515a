/*
 * In-memory XML element tree in which each node holds a tag type, optional text, an attribute
 * Hashtable and an ordered child Vector. Callers build trees with addChildNode and addProperties
 * and serialise them with toString. fetchNode and its wrappers findNode, popNode and getChildText
 * search or detach descendants. Child-list access is synchronized on the list itself, but
 * attribute access is not.
 */
package renvenor.metal.com;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 器本功能是拆分或组装一个解析好的XML文档
 * 
 */
public class XmlNode {
	private String m_type;

	private String m_text;

	private Hashtable m_properties;

	private Vector m_childNodes;

	public XmlNode() {
		m_properties = new Hashtable(1);
		m_childNodes = new Vector(1);
	}

	public XmlNode(String type) {
		this();
		m_type = type;
	}

	public XmlNode(String type, String text) {
		this();
		m_type = type;
		m_text = text;
	}

	public void addProperties(String key, String value) {
		m_properties.put(key, value);
	}

	/**
	 * Returns this so adds chain, as in root.addChildNode(a).addChildNode(b).
	 */
	public XmlNode addChildNode(XmlNode mn) {
		synchronized (m_childNodes) {
			m_childNodes.addElement(mn);
		}
		return this;
	}

	public String getType() {
		return m_type;
	}

	public void setType(String m_type) {
		this.m_type = m_type;
	}

	public String getProperty(String key) {
		return (String) m_properties.get(key);
	}

	/**
	 * Reads the attribute keyed by the int's decimal text, so getProperty(3) looks up "3".
	 */
	public String getProperty(int key) {
		return (String) m_properties.get(String.valueOf(key));
	}

	public Enumeration getPropertyKeys() {
		return m_properties.keys();
	}

	/**
	 * Returns a snapshot array, so later adds or removals leave it unchanged.
	 */
	public XmlNode[] getChildNodes() {
		synchronized (m_childNodes) {
			XmlNode[] childs = new XmlNode[m_childNodes.size()];
			m_childNodes.copyInto(childs);
			return childs;
		}
	}

	public String toString() {
		return toString(0);
	}

	/**
	 * Each nesting level starts on a new line with one more tab. A childless node with blank text
	 * closes itself, as in <a x="1" />. Attributes come out in Hashtable enumeration order, not
	 * insertion order.
	 */
	public String toString(int padding) {
		StringBuffer sb = new StringBuffer();
		sb.append('\n');
		this.appendBlank(sb, padding);
		sb.append('<');
		sb.append(m_type);

		// Tag attributes
		if (m_properties.size() != 0) {
			Enumeration e = m_properties.keys();
			while (e.hasMoreElements()) {
				sb.append(' ');
				String propertyName = (String) e.nextElement();
				sb.append(propertyName);
				sb.append('=');
				sb.append('"');
				sb.append(m_properties.get(propertyName));
				sb.append('"');
			}
		}

		synchronized (m_childNodes) {
			if (m_childNodes.size() == 0
					&& (m_text == null || "".equals(m_text.trim()))) {
				sb.append(" />");
			} else {
				sb.append('>');

				if (m_text != null && !"".equals(m_text.trim())) {
					sb.append(m_text);
				}

				if (m_childNodes.size() != 0) {
					int ii = m_childNodes.size();
					for (int i = 0; i < ii; i++) {
						sb.append(((XmlNode) m_childNodes.elementAt(i))
								.toString(padding + 1));
					}

					sb.append('\n');
					this.appendBlank(sb, padding);
				}

				sb.append("</");
				sb.append(m_type);
				sb.append('>');
			}
		}

		return sb.toString();
	}

	private void appendBlank(StringBuffer sb, int count) {
		for (int i = 0; i < count; i++) {
			sb.append('\t');
		}
	}

	public String getText() {
		return m_text;
	}

	public void setText(String text) {
		m_text = text;
	}

	/**
	 * At each level all direct children are checked before any child's subtree is searched, and
	 * subtrees are visited in child order. The first match is returned and, when removeAfterFound
	 * is true, detached from its own parent.
	 */
	public XmlNode fetchNode(String nodeType, boolean removeAfterFound) {
		if (nodeType == null || "".equals(nodeType)) {
			System.out.println("Trying to find a null or empty tag type!");
		}

		synchronized (m_childNodes) {
			int i = 0, ii = m_childNodes.size();
			XmlNode result;

			while (i < ii) {
				result = (XmlNode) m_childNodes.elementAt(i);
				if (nodeType.equals(result.getType())) {
					if (removeAfterFound) {
						m_childNodes.removeElementAt(i);
					}
					return result;
				}

				i++;
			}

			i = 0;
			ii = m_childNodes.size();
			while (i < ii) {
				XmlNode node = (XmlNode) m_childNodes.elementAt(i);
				result = node.fetchNode(nodeType, removeAfterFound);
				if (result != null) {
					return result;
				}

				i++;
			}

			return null;
		}
	}

	/**
	 * 根据节点类型删除子节点
	 * 
	 * 
	 * @param childType
	 */
	public boolean removeChildNode(String childType) {
		if (childType == null || "".equals(childType)) {
			return false;
		}
		synchronized (m_childNodes) {
			int ii = m_childNodes.size();
			// Removes only the first direct child of that type and never searches deeper, unlike
			// popNode.
			for (int i = 0; i < ii; i++) {
				XmlNode child = (XmlNode) m_childNodes.elementAt(i);
				if (childType.equals(child.getType())) {
					m_childNodes.removeElementAt(i);
					return true;
				}
			}
			return false;
		}
	}

	public XmlNode findNode(String nodeType) {
		return fetchNode(nodeType, false);
	}

	public XmlNode findNode(int nodeType) {
		return fetchNode(String.valueOf(nodeType), false);
	}

	public XmlNode popNode(String type) {
		return fetchNode(type, true);
	}

	public String getChildText(String type) {
		XmlNode child = fetchNode(type, false);
		return (null == child) ? null : child.getText();
	}
}

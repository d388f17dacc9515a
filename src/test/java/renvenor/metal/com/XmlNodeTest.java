/*
 * Builds a small tree of XmlNode objects and checks how it prints and how nodes are found, popped
 * and removed.
 */
package renvenor.metal.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class XmlNodeTest {
	private XmlNode tile = new XmlNode("tile");
	private XmlNode question = new XmlNode("question", "Q1").addChildNode(tile);
	private XmlNode root = new XmlNode("test").addChildNode(question).addChildNode(
			new XmlNode("answer", " "));

	@Test
	public void buildsAndPrintsATree() {
		root.addProperties("id", "7");
		// Each node's text starts with a newline, children are indented one tab per depth, and a
		// node with blank text or no children prints self-closing.
		assertEquals("\n<test id=\"7\">\n\t<question>Q1\n\t\t<tile />\n\t</question>"
				+ "\n\t<answer />\n</test>", root.toString());
		assertEquals("\n<tile />", tile.toString());
		assertEquals("\n<q>text</q>", new XmlNode("q", "text").toString());
	}

	@Test
	public void findsPopsAndRemovesNodes() {
		assertSame(tile, root.findNode("tile"));
		assertEquals("Q1", root.getChildText("question"));
		assertNull(root.findNode(7));
		// popNode detaches the grandchild tile from question and returns it, leaving question with
		// no children.
		assertSame(tile, root.popNode("tile"));
		assertNull(root.findNode("tile"));
		assertEquals(0, question.getChildNodes().length);

		question.addChildNode(tile);
		// removeChildNode looks only at direct children, so the grandchild tile is not removed,
		// and an empty name matches nothing.
		assertFalse(root.removeChildNode("tile"));
		assertTrue(root.removeChildNode("question"));
		assertEquals(1, root.getChildNodes().length);
		assertFalse(root.removeChildNode(""));
	}
}

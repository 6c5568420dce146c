/*
 * Checks that JcNode links children to their parent, answers the root, leaf and child questions,
 * and hands out a child list the caller may change.
 */
package jc.lib.container.tree;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class JcNodeTest {

	@Test
	void childrenKnowTheirParentAndTheCopyIsTheCallers() {
		final JcNode<String> root = new JcNode<>(null);
		final JcNode<String> a = new JcNode<>(null);
		final JcNode<String> b = new JcNode<>(null);
		assertTrue(root.isLeaf() && !root.hasChildren());
		root.addChildren(a, b);
		assertSame(root, b.getParent());
		assertTrue(root.isRoot() && !root.hasParent() && root.hasChildren() && !root.isLeaf());
		assertTrue(!a.isRoot() && a.hasParent() && a.isLeaf());
		// Clearing the returned list leaves the node's two children in place, so getChildren gives
		// a separate list each time.
		root.getChildren().clear();
		assertEquals(2, root.getChildren().size());
		assertSame(b, root.getChildren().get(1));
	}
}

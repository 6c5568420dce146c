package jc.lib.container.tree;

import jc.lib.collection.list.JcLinkedList;

/**
 * A simple class for implementing trees of any class.
 */
public class JcNode<T> implements _IJcChildBearer<JcNode<T>> {

	private final JcLinkedList<JcNode<T>>	mChildren	= new JcLinkedList<>();
	private JcNode<T>								mParent		= null;

	/**
	 * Constructor for a tree to be used upon creating children or possibly creating a new tree.
	 * 
	 * @param pParent this nodes parent
	 */
	public JcNode(JcNode<T> pParent) {
		this.mParent = pParent;
	}

	@Override
	public void addChildren(JcNode<T> ... pChildren) {
		for (JcNode<T> n : pChildren) {
			this.mChildren.add(n);
			n.setParent(this);
		}
	}

	@Override
	public JcLinkedList<JcNode<T>> getChildren() {
		return this.mChildren.cloneFullCollection();
	}

	public boolean isLeaf() {
		if (this.mChildren.size()<1) return true;
		return false;
	}

	public boolean hasChildren() {
		if (this.mChildren.size()>0) return true;
		return false;
	}

	public JcNode<T> getParent() {
		return this.mParent;
	}
	
	public void setParent(JcNode<T> pParent) {
		this.mParent = pParent;
	}

	public boolean isRoot() {
		if (this.mParent == null) return true;
		return false;
	}

	public boolean hasParent() {
		if (this.mParent != null) return true;
		return false;
	}
}

/*
 * A panel that shows an IJcList in a Swing JList and mirrors every change to it. The panel
 * registers itself as a listener on the list, and each add, change or remove callback reloads the
 * whole JList from the list's array while trying to keep the selected index. Edits go to the
 * backing list, never to the JList, and selection reads map the JList's indices back into the
 * list.
 */
package jc.lib.gui.controls.list;

import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import jc.lib.collection.IJcCollectionListener;
import jc.lib.collection.list.IJcList;
import jc.lib.collection.list.JcLinkedList;

public class JcGList<T> extends JPanel implements IJcCollectionListener<T> {

	private			static final long 	serialVersionUID 	= -6441962652920355067L;

	/**
	 * Maps each choice onto the matching Swing ListSelectionModel constant, which setSelectionMode
	 * passes to the inner JList.
	 */
	public enum EListSelectionModel{
		SINGLE(				ListSelectionModel.SINGLE_SELECTION) ,
		SINGLE_INTERVAL(	ListSelectionModel.SINGLE_INTERVAL_SELECTION) ,
		MULTIPLE_INTERVAL(	ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) ,
		;
		private int mSelModelValue;
		private EListSelectionModel(int pSelModelValue) {
			mSelModelValue=pSelModelValue;
		}
		public int getModelValue() {
			return mSelModelValue;
		}

	}
	private			final 	JList				gList				= new JList();
	private			final 	IJcList<T>			mList;
	private					boolean				mScrollingEnabled;
	/**
	 * Stays null until scrolling is first turned on, and then holds the scroll pane around gList.
	 */
	private					JScrollPane			gScrollPanel		= null;

	public JcGList( IJcList<T> pList ) {
		this.add(this.gList);
		this.mList 			= pList;
		// Registering here means items added through this panel or directly to the list both
		// trigger a refresh.
		connectToList(this.mList);}

	public JcGList(){
		this(new JcLinkedList<T>());
	}

	public void addItem( T pItem ) {
		this.mList.add( pItem );}

	public void addListData( Collection<T> pList ) {
		this.mList.addAll( pList );	}

	/**
	 * Any list connected here triggers refreshes, but the JList always shows the contents of mList
	 * only.
	 */
	public void connectToList( IJcList<T> pList ) {
		pList.addListener( this );}

	public void setListData( Collection<T> pList ) {
		clear();
		addListData( pList );}

	/**
	 * Moves gList between the panel and a new scroll pane; calling again with the current state
	 * does nothing.
	 */
	public void setScrolling( boolean pEnabled ) {
		if ( this.mScrollingEnabled == pEnabled ) {
			return;}
		this.mScrollingEnabled = pEnabled;

		if ( pEnabled ) {
			remove( this.gList );
			add( this.gScrollPanel = new JScrollPane( this.gList ) );
		} else {
			remove( this.gScrollPanel );
			add( this.gList );}}

	/**
	 * Has no effect until setScrolling(true) has made the scroll pane, so call that first; false
	 * hides that bar and true shows it only when needed.
	 */
	public void setScrolling( boolean pHorizontal, boolean pVertical ) {
		if ( !this.mScrollingEnabled ) {
			return;}
		this.gScrollPanel.setHorizontalScrollBarPolicy(pHorizontal ? JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED : JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.gScrollPanel.setVerticalScrollBarPolicy(pVertical ? JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED : JScrollPane.VERTICAL_SCROLLBAR_NEVER);
	}

	public void removeItem( T pItem ) {
		this.mList.remove( pItem );}

	public void clear() {
		this.mList.clear();}

	public T getSelectedItem() {
		return this.mList.get( gList.getSelectedIndex() );}

	public LinkedList<T> getSelectedItems() {
		LinkedList<T> ret = new LinkedList<T>();
		final int[] selectedIndices = gList.getSelectedIndices();
		for ( int i : selectedIndices) {
			ret.add( this.mList.get( i ) );}
		return ret;	}
	
	public void setSelectionMode(EListSelectionModel pSelectionMode) {
		gList.setSelectionMode( pSelectionMode.getModelValue() );
	}

	/**
	 * The result always has exactly as many slots as there are selected items, whatever the length
	 * of pArray.
	 */
	public T[] getSelectedItemsAsArray( T[] pArray ) {
		final LinkedList<T> list = getSelectedItems();
		// Generic arrays cannot be created, so the array takes the runtime type of pArray, e.g.
		// new String[0].
		final T[] ret = Arrays.copyOf( pArray, list.size() );
		for ( int c = 0; c < list.size(); c++ ) {
			ret[c] = list.get( c );}
		return ret;}

	/**
	 * Forwards to the inner JList, so mouse events on the list items reach the listener instead of
	 * the panel.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener pL) {
		gList.addMouseListener(pL);
	}

	//#########################################################################################
	//### IJcCollectionListener ###############################################################

	@Override
	public void itemAdded( T pItem ) {
		displayChanges();
	}


	@Override
	public void itemChanged( T pItem ) {
		displayChanges();
	}


	@Override
	public void itemRemoved( T pItem ) {
		displayChanges();	}


	//#########################################################################################
	//### Helpers #############################################################################

	private void displayChanges( ) {
		// The selection is read before setListData, which replaces the model and drops the
		// selection.
		final int index = gList.getSelectedIndex();
		gList.setListData( mList.toArray() );
		// Clamps to the new last index, e.g. selected 4 and now 3 items gives 2; with nothing
		// selected the index stays -1.
		gList.setSelectedIndex( Math.min( index, mList.size()-1) );	}


}

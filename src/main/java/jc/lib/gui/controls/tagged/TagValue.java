/*
 * A labelled text field used as a typed value input. Text can be read back as int, long, float,
 * double or money, and unparseable text yields a caller default or a sentinel such as
 * Integer.MIN_VALUE. update() limits how often outside code can rewrite the text, and save and
 * load keep the text in JcSettings under the component's name.
 */
package jc.lib.gui.controls.tagged;

import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

import jc.lib.container.money.Euro;
import jc.lib.container.money.MoneyValue;
import jc.lib.gui.controls.IValuableText;
import jc.lib.gui.controls.validators.ITextValidator;
import jc.lib.settings.IJcSaveNLoadable;
import jc.lib.settings.JcSettings;

public class TagValue
		extends TaggedControl<JTextField>
		implements IJcSaveNLoadable {
	private static final long 		serialVersionUID 	= -7479989828946694788L;

	/**
	 * Minimum gap in milliseconds between two texts that update() applies.
	 */
	long							mUpdateIntervalMS 	= 300;
	/**
	 * Earliest time at which update() will apply text; starting at construction time lets the
	 * first call through.
	 */
	long							_nextUpdate 		= System.currentTimeMillis();

	/**
	 * Field initializers run after the super constructor, so the control is already set up when
	 * this is read.
	 */
	protected final JTextField		txtValue 			= getControl();

	public TagValue(String pTag, String pValue, boolean pVertical) {
		super(pTag, new JTextField(pValue), pVertical);
	}

	public	TagValue( String pTag, String pValue){
		this( pTag, pValue, false );	}

	public	TagValue( String pTag, boolean pVertical ) {
		this( pTag, "", pVertical );		}

	public	TagValue( String pTag ) {
		this( pTag, "", false );	}

	@Override
	public String getTag() {
		return this.labTag.getText();
	}
	@Override
	public void setText(String pNewVal) {
		this.txtValue.setText( pNewVal );	}
	@Override
	public String getText() {
		return this.txtValue.getText();}

	public void setValue(String pNewVal) {
		this.txtValue.setText( pNewVal );	}
	public String getValue() {
		return this.txtValue.getText();}

	/**
	 * Setting selection start and end to the new length moves the caret to the end of the text.
	 */
	public synchronized String append( String pString ) {
		String ret = this.txtValue.getText()+pString;
		this.txtValue.setText( ret );
		this.txtValue.setSelectionStart( ret.length() );
		this.txtValue.setSelectionEnd( ret.length() );
		return ret;}

	public void clear() {
		// The field then reads back as an empty string, so the numeric getters return their
		// defaults.
		this.txtValue.setText( null );	}

	public int getIntValue( ) {
		return getIntValue( Integer.MIN_VALUE );}
	public int getIntValue( int pDefault ) {
		try {
			return Integer.parseInt(this.txtValue.getText());
		} catch ( NumberFormatException e ) {
			return pDefault;}	}

	public long getLongValue( ) {
		return getLongValue( Long.MIN_VALUE );}
	public long getLongValue( long pDefault ) {
		try {
			return Long.parseLong(this.txtValue.getText());
		} catch ( NumberFormatException e ) {
			return pDefault;}	}

	public float getFloatValue( ) {
		return getFloatValue( Float.NEGATIVE_INFINITY );	}
	public float getFloatValue( float pDefault ) {
		try {
			// A comma is read as the decimal point, so "3,5" gives 3.5.
			return Float.parseFloat(this.txtValue.getText().replace( ',', '.' ));
		} catch ( NumberFormatException e ) {
			return pDefault;}	}

	public double getDoubleValue( ) {
		return getDoubleValue( Double.NEGATIVE_INFINITY );	}
	public double getDoubleValue( double pDefault ) {
		try {
			// No comma replacement here, so "3,5" returns pDefault.
			return Double.parseDouble(this.txtValue.getText());
		} catch ( NumberFormatException e ) {
			return pDefault;}	}

	public MoneyValue getMoneyValue( ) {
		try {
			// The good color is set first and replaced only when the Euro constructor throws
			// NumberFormatException, which is then rethrown.
			txtValue.setBackground(IValuableText.COLOR_GOOD);
			return new Euro(getText());
		} catch ( NumberFormatException e ) {
			txtValue.setBackground(IValuableText.COLOR_EXCEPTION);
			throw e;	}	}

	public MoneyValue getMoneyValue( long pDefaultCents ) {
		try {
			return getMoneyValue();
		} catch ( NumberFormatException e ) {
			// The field keeps the exception color even though a default is returned.
			return new Euro(pDefaultCents);}}

	public void addActionListener( ActionListener pActionListener ){
		this.txtValue.addActionListener( pActionListener );	}

	public void setUpdateTime( long pNewTimeMS ) {
		this.mUpdateIntervalMS = pNewTimeMS;	}

	/**
	 * Throttles text updates: with a 300 ms interval, text applied at 1000 ms blocks calls up to
	 * and including 1300 ms because the test is strict. Calls while hidden are dropped without
	 * moving the deadline.
	 */
	public void update( String pText ) {
		if ( !isVisible() ) {
			return;}
		if ( this._nextUpdate < System.currentTimeMillis() ) {
			this.txtValue.setText( pText );
			this._nextUpdate = System.currentTimeMillis() + this.mUpdateIntervalMS;}}

	public void setSelectionStart( int pPosition ) {
		this.txtValue.setSelectionStart( pPosition );	}
	public void setSelectionEnd( int pPosition ) {
		this.txtValue.setSelectionEnd( pPosition );	}
	@Override
	public void setToolTipText( String text ) {
		// Setting it on the field, the label and the panel shows the tip wherever the pointer
		// rests on this control.
		this.txtValue.setToolTipText( text );
		this.labTag.setToolTipText( text );
		super.setToolTipText( text );
	}
	@Override
	public void setEditable( boolean pEditable ) {
		this.txtValue.setEditable( pEditable );
		// Read-only fields also drop out of focus traversal.
		this.txtValue.setFocusable( pEditable );
	}

	boolean isEditable(){
		return this.txtValue.isEditable();	}

	/** (LEADING, CENTER, LEFT, RIGHT, TRAILING)	 */
	public void setHorizontalAlignment( int pAlignment ) {
		this.txtValue.setHorizontalAlignment( pAlignment );
	}

	public void setDocument( Document pDoc ) {
		this.txtValue.setDocument( pDoc );
	}

	public Document getDocument( ) {
		return this.txtValue.getDocument();
	}

	@Override
	public void save( JcSettings pSettings ) {
		pSettings.save( getName(), getText() );	}
	@Override
	public void load( JcSettings pSettings ) {
		setText( pSettings.load( getName() ) );	}

	@Override
	public void load( JcSettings pSettings, Object pDefault ) {
		// Defaults of other types are ignored and the current text is kept.
		if ( pDefault instanceof String ) {
			setText( pSettings.load( getName(), (String) pDefault ) );}	}

	@Override
	public void setValidator(ITextValidator pValidator) {
		throw new UnsupportedOperationException("This method should not be called, a TagValue does not have validation!");
	}}

/*
 * Checks the typed getters of TagValue, the coloring of its field after a money parse, its
 * throttled update, and saving and loading its text through JcSettings. Each getter parses the
 * current text, and the overloads that take a default return that default when the parse fails.
 */
package jc.lib.gui.controls.tagged;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import jc.lib.container.money.Euro;
import jc.lib.gui.controls.IValuableText;
import jc.lib.settings.JcSettings;

class TagValueTest {

	@Test
	void typedGettersGiveTheValueOrTheDefault() {
		final TagValue t = new TagValue("Amount", "12");
		assertEquals("Amount", t.getTag());
		assertSame(t.txtValue, t.getControl());
		assertEquals(12, t.getIntValue());
		assertEquals(12L, t.getLongValue());
		// A comma as decimal separator is accepted by getFloatValue, giving 1.5.
		t.setText("1,5");
		assertEquals(1.5f, t.getFloatValue());
		assertEquals(-1d, t.getDoubleValue(-1));
		// "1,5" is no integer, so the overload returns its default of -7.
		assertEquals(-7, t.getIntValue(-7));
		assertThrows(UnsupportedOperationException.class, () -> t.setValidator(null));
	}

	@Test
	void moneyMarksTheFieldGoodOrFailed() {
		final TagValue t = new TagValue("Price", "12.5");
		// "12.5" parses to 1250 cents and colors the field with the good color as a side effect of
		// the parse.
		assertEquals(1250, t.getMoneyValue().getCents());
		assertEquals(IValuableText.COLOR_GOOD, t.txtValue.getBackground());
		t.setText("twelve");
		// "twelve" cannot be parsed, so the default of 99 cents is returned and the field turns to
		// the exception color.
		assertEquals(99, t.getMoneyValue(99).getCents());
		assertEquals(IValuableText.COLOR_EXCEPTION, t.txtValue.getBackground());
		assertEquals("12,50 \u20ac", new Euro("12,50").toString());
	}

	@Test
	void updateWritesOncePerInterval() throws Exception {
		final TagValue t = new TagValue("T");
		t.setUpdateTime(60_000);
		Thread.sleep(5);
		t.update("a");
		// The second update falls inside the 60 second interval and is dropped, so the text stays
		// "a".
		t.update("b");
		assertEquals("a", t.getText());
	}

	@Test
	void savesAndLoadsTheTextByName() {
		final JcSettings s = new JcSettings(TagValueTest.class, "tv");
		final TagValue t = new TagValue("T", "hello");
		t.setName("greeting");
		// The cast to Object picks the save overload that takes an Object. The text is stored
		// under the component's name "greeting".
		s.save((Object) t);
		final TagValue u = new TagValue("T");
		u.setName("greeting");
		s.load((Object) u);
		assertEquals("hello", u.getText());
		u.setName("unsaved");
		// No value was saved under "unsaved", so load writes the given default into the field.
		s.load(u, "default");
		assertEquals("default", u.getText());
	}
}

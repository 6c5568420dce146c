package jc.lib.container.money;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Euro extends MoneyValue {

	public Euro(final long pCents) {
		super(pCents);
	}

	/**
	 * Parses a typed amount with a comma or a point before the cents, e.g. "12,50" or "12.5".
	 *
	 * @throws NumberFormatException when the text is no amount
	 */
	public Euro(final String pAmount) {
		super(new BigDecimal(pAmount.trim().replace(',', '.')).setScale(2, RoundingMode.HALF_UP).unscaledValue().longValueExact());
	}

	/**
	 * The amount as usually written, e.g. "12,50 €".
	 */
	@Override
	public String toString() {
		final long abs = Math.abs(this.mCents);
		return (this.mCents < 0 ? "-" : "") + (abs / 100) + "," + String.format("%02d", abs % 100) + " \u20ac";
	}
}

package jc.lib.container.money;

/**
 * An amount of money, held in cents of its currency.
 */
public abstract class MoneyValue {

	protected final long mCents;

	protected MoneyValue(final long pCents) {
		this.mCents = pCents;
	}

	public long getCents() {
		return this.mCents;
	}
}

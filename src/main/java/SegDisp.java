// A device type that no device file creates yet: it only keeps the value written to it.
class SegDisp {
	/**
	 * This is the only state, and there is no getter to read it back.
	 */
	private int value;

	public void setValue(int a) {
		value = a;
	}
}

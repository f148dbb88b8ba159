// A device type that no device file creates yet: it only gives its value.
class mySlider {
	/**
	 * Nothing in this class sets it, so it always reads 0.
	 */
	private int value;

	public int getValue() {
		return value;
	}
}

// a register that gives back the last value written to it
class myDummy {
	private int value;

	/**
	 * Port and int_type are not kept, and the value starts at 0.
	 */
	myDummy(int port,int int_type) {
	}

	public void setValue(int a) {
		value = a;
	}

	public int getValue() {
		return value;
	}
}

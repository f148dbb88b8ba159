// the data (which 0) or state (which 1) register of the alphanumeric display
class dRegister {
	private int which;
	private AlphaDisplay display;

	/**
	 * Name and port are not kept; only the register kind and the display are.
	 */
	dRegister(String name,int port,int which,AlphaDisplay display) {
		this.which = which; this.display = display;
	}

	// a character to the data register, a command to the state register
	public void setValue(int a) {
		// Any which other than 0 acts as the state register.
		if (which == 0)
			display.setDataValue((char)a);
		else
			display.setValue(a);
	}

	public int getValue() {
		return which == 0 ? display.getDataValue() : display.getValue();
	}
}

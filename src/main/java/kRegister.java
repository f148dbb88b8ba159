// the data (which 0) or state (which 1) register of the keypad
class kRegister {
	private int which;
	private Keyboard kb;

	/**
	 * Name, port and int_type are not kept; reads go to the keyboard.
	 */
	kRegister(String name,int port,int int_type,int which,Keyboard kb) {
		this.which = which; this.kb = kb;
	}

	public int getValue() {
		return kb.getValue(which);
	}
}

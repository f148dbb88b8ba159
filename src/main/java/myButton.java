import javax.swing.JButton;
import javax.swing.JToggleButton;

// a push button (type 0) or a toggle button (type 1) installed on an I/O port
class myButton {
	public int state, type, int_type;
	private JToggleButton jtb;

	/**
	 * Only int_type, the toggle button and the type are kept, and jb is dropped.
	 */
	myButton(String label,int port,int int_type,JToggleButton jtb,JButton jb,int type) {
		this.int_type = int_type; this.jtb = jtb; this.type = type;
	}

	public int getValue() {
		return state;
	}

	// a program writes 0 to release a pressed push button; a toggle button shows what is written
	public void setValue(int a) {
		// The state is set for both types, but only a toggle's selection follows it.
		state = a;
		if (type == 1)
			jtb.setSelected(a != 0);
	}
}

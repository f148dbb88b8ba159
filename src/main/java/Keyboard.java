/*
 * Shows a 12-key keypad window and turns clicks into a data value and a status byte read through
 * two I/O ports. The device file gives the data port, the state port and an interrupt type; two
 * kRegister objects sharing this Keyboard are registered with IO, one for each port.
 * actionPerformed records the key, sets READY or OVERRUN and queues the interrupt type, and
 * getValue returns either the key or the status while clearing the status. Both are synchronized
 * so a click and a read do not interleave.
 */
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;

import javax.swing.JButton;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class Keyboard extends Frame implements ActionListener {

	public int value;
	public int state;
	public int int_type;
	/**
	 * Port numbers read from the device file, one for the key value and one for the status.
	 */
	public int port_data, port_state;

	/**
	 * Status bits: READY marks an unread key and OVERRUN marks a key pressed before the previous
	 * one was read.
	 */
	public static final int READY = 0x01;
	public static final int OVERRUN = 0x02;

	public static kRegister state_register;
	public static kRegister data_register;

	public Keyboard(String inputfile,BufferedReader inputstream)
	{
		this.setSize(200,200);
		class BasicWindowMonitor extends WindowAdapter {
			@Override
			public void windowClosing(WindowEvent e) {
				Window w = e.getWindow();
				w.setVisible(false); w.dispose();
				System.exit(0);
			}
		}
		addWindowListener(new BasicWindowMonitor());
		JPanel p = new JPanel(); p.setLayout(new GridLayout(4,3));
		this.setTitle(inputfile);

		try {
			String inline = null;
			String [] separated;
			// Order fills the 4x3 grid row by row like a phone keypad.
			String labels[] = new String[] {"1","2","3","4","5","6","7","8","9","*","0","#"};
			// The value stays -1 until the first key press.
			value = -1; state = 0;
			while (inputstream.ready()) {
				inline = inputstream.readLine().trim().replaceAll("\\s+", " ");
				// allow empty lines
				if (inline.equals(""))
					continue;
				// allow comments
				if (inline.substring(0,1).equals("#"))
					continue;
				if (inline.substring(0,1).equals("%")) {
					jsim.tmpline_devicefile = inline;  // return uncommented line to jsim
					break;
				}
				separated = inline.split(" ");
				port_data = IO.read_integer(separated[0]);
				port_state = IO.read_integer(separated[1]);
				int_type = IO.read_integer(separated[2]);
				// Twelve buttons are added for each configuration line, so a file with two lines
				// would show 24.
				for (int b = 0; b < labels.length; b++) {
					JButton jb = new JButton(labels[b]);
					jb.addActionListener(this); p.add(jb);
				}
			}
		}
		catch (Exception e) {
			System.out.println("problem reading file " + inputfile);
			// On a read error the registers are never created and the window is not shown.
			return;
		}
		
		// Both registers wrap this same Keyboard, so reads on either port reach its shared value
		// and state.
		data_register = new kRegister(inputfile,port_data,0,0,this);
		state_register = new kRegister(inputfile,port_state,int_type,1,this);

		IO.addDevice(port_data, inputfile, data_register);
		IO.addDevice(port_state, inputfile, state_register);
		add(p,"Center");
        jsim.setLocation(this);
		setVisible(true);
	}

// currently, button labeling is hardwired assuming a 12-button phone-like keypad
	public synchronized void actionPerformed(ActionEvent evt) {
		String label = evt.getActionCommand();
		// Key values: '*' gives 10, '#' gives 11 and digits give their number, so "7" gives 7.
		char b = label.charAt(0);
		switch(b) {
		case '#':
			value = 11; break;
		case '*':
			value = 10; break;
		default:
			value = Character.getNumericValue(b);
		}
		// If READY is still set from an unread key, OVERRUN is added; two presses without a read
		// leave state 0x03.
		if ((state & READY) != 0)
			state |= OVERRUN;
		state |= READY;

		// set the interrupt flag if needed (and avoid duplicates)
		if (int_type != 0 && ! IO.interruptQueue.contains(int_type))
			IO.interruptQueue.offer(int_type);
	}
	
	/**
	 * Any read through either port clears state to 0; which 0 returns the key value, which stays
	 * set, and any other which returns the status from before the clear.
	 */
	synchronized byte getValue(int which)  {
		byte retval = (byte)state;
		state = 0;
		
		if(which == 0)
			return (byte)value;
		else
			return retval;
	}

}

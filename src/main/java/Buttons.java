/*
 * Builds a window of push and toggle buttons from a device file, one button per line giving label,
 * port, interrupt type and style, and registers each button with IO under its port. Reading stops
 * at a line starting with '%', which is handed back to jsim through tmpline_devicefile so the next
 * device section can be read. Clicks reach actionPerformed, which finds the button by its label
 * through the static mapName, updates its state and queues its interrupt type on
 * IO.interruptQueue. The static maps are shared by every Buttons window.
 */
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

@SuppressWarnings("serial")
public class Buttons extends Frame implements ActionListener {
	/**
	 * Holds at most 20 buttons; a 21st line in the file throws, which the catch below reports.
	 */
	myButton[] theButtons = new myButton[20];
	public static HashMap<String,Integer> mapName = new HashMap<>();
	public static HashMap<Integer,Integer> mapPort = new HashMap<>();
	public Buttons(String inputfile,BufferedReader inputstream) {
		// do basic graphics set up
		class BasicWindowMonitor extends WindowAdapter {
			@Override
			public void windowClosing(WindowEvent e) {
				Window w = e.getWindow();
				w.setVisible(false); w.dispose(); System.exit(0);
			}
		}
		addWindowListener(new BasicWindowMonitor());
		JPanel p = new JPanel(); p.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.setTitle(inputfile);
		// read the buttons
		try {
			int nlines = 0;
			JToggleButton jtb = null; JButton jb = null;
			int port, int_type, type;
			String inline = null;
			String [] separated;
			while (inputstream.ready()) {
				// Collapsing runs of whitespace to one space lets split(" ") give exactly one
				// field per word.
				inline = inputstream.readLine().trim().replaceAll("\\s+", " ");
				if (inline.equals(""))  // allow empty lines
					continue;
				// The empty-line test above guarantees the first character exists here.
				if (inline.substring(0,1).equals("#"))  // allow comments
					continue;
				// A '%' line starts the next device section, so it is stored for jsim and reading
				// ends.
				if (inline.substring(0,1).equals("%")) {
					jsim.tmpline_devicefile = inline;  // return uncommented line to jsim
					break;
				}
				separated = inline.split(" ");
				// Fields are label, port, interrupt type and style; read_integer accepts decimal
				// or "0x" hex, so "0x10" gives port 16.
				port = IO.read_integer(separated[1]); int_type = IO.read_integer(separated[2]);
				// Style "T" means toggle (1), "P" means push (0), and anything else is -1.
				if (separated[3].equals("T")) 
					type = 1;
				else if (separated[3].equals("P"))
					type = 0;
				else
					type = -1;
				if (type == 1) {
					jtb = new JToggleButton(separated[0]);
					jtb.addActionListener(this);
					p.add(jtb);
					theButtons[nlines] = new myButton(separated[0],port,int_type,jtb,jb,type);
					IO.addDevice(port, "tbutton", IO.deviceType.TBUTTON, theButtons[nlines]);
				}
				else  if (type == 0) {
					jb = new JButton(separated[0]);
					jb.addActionListener(this);
					p.add(jb);
					theButtons[nlines] = new myButton(separated[0],port,int_type,jtb,jb,type);
					IO.addDevice(port, "button", IO.deviceType.JBUTTON, theButtons[nlines]);
				}
				else {
					System.out.println("problem reading file " + inputfile);
				}
				// actionPerformed relies on this label-to-index map, so a repeated label points
				// only at its latest button.
				mapName.put(separated[0], nlines);
				mapPort.put(port,nlines);
				nlines++;
			}
		}
		catch (Exception e) {
			System.out.println("problem reading file " + inputfile);
		}
		add(p,"Center"); pack();
		// force minimum size for title
		Dimension d = getSize();
		// A narrow window would cut off the title, so the width is raised to 180 pixels.
		if (d.width < 180) {
			d.width = 180; setSize(d);
		}
		jsim.setLocation(this);
		setVisible(true);
	}

	/**
	 * The action command is the button label, which mapName turns back into the index in
	 * theButtons.
	 */
	public void actionPerformed(ActionEvent evt) {
		String label = evt.getActionCommand();
		// A push button sets state to 1 on each click, while a toggle flips it, so a toggle at 1
		// goes to 0.
		int ndx = mapName.get(label);
		if (theButtons[ndx].type == 0)
			// push button style
			theButtons[ndx].state = 1;
		else 
			// toggle button style
			theButtons[ndx].state = 1-theButtons[ndx].state;
		// set the interrupt flag if needed (and avoid duplicates)
		if (theButtons[ndx].int_type != 0 && ! IO.interruptQueue.contains(theButtons[ndx].int_type))
			IO.interruptQueue.offer(theButtons[ndx].int_type);
	}
}

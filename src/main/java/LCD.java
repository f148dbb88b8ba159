/*
 * Reads LCD settings from a device file and shows an AlphaDisplay in its own window. Each
 * configuration line gives a data port, a state port, a label and a size of 16x2, 20x2 or 20x4;
 * the size sets the static row and column counts, and both ports are registered with IO as
 * dRegister objects on the same display. The frame is sized from those counts and the per-cell
 * pixel sizes. main is a standalone demo that reads display.txt and drives the display directly
 * with command and character values.
 */
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.JFrame;

public class LCD {
    // variaveis para posicionar mensagem no grid
    public static int NUM_COLS;
    public static int NUM_ROWS;
    /**
     * Pixels per column and per row, used both for the display and for the frame size.
     */
    public static int WIDTH	=	20;
    public static int HEIGHT	=	32;
    public static AlphaDisplay theDisplay;
	// map port numbers to devices
	public static HashMap<Integer,Integer> mapPort = new HashMap<>();
	JFrame f = new JFrame();

	// faz leitura parâmetros de arquivo de entrada
	public LCD(String inputfile,BufferedReader inputstream) throws IOException
	{
		try {
            // As with the other devices, a line starting with '%' is handed back to jsim and ends
            // this section.
            while (inputstream.ready()) {
				String inline = inputstream.readLine().trim().replaceAll("\\s+", " ");
                if (inline.equals(""))
                    continue;
                if (inline.substring(0,1).equals("#"))
                    continue;
                if (inline.substring(0,1).equals("%")) {    // last parameter
                    jsim.tmpline_devicefile = inline;
                    break;
                }

                // lê parâmetros glabais
				String[] separated = inline.split(" ");
                int port_data = IO.read_integer(separated[0]);
                int port_state = IO.read_integer(separated[1]);

                String label = separated[2];
                String dim = separated[3];

                // An unknown size is only reported, and the display is built with whatever row and
                // column counts were set before, which start at 0.
                if (dim.equals("16x2")) {
                    NUM_ROWS = 2;
                    NUM_COLS = 16;
                } else if (dim.equals("20x2")) {
                    NUM_ROWS = 2;
                    NUM_COLS = 20;
                } else if (dim.equals("20x4")) {
                    NUM_ROWS = 4;
                    NUM_COLS = 20;
                } else {
                    System.err.printf("Unknown size %s\n", dim);
                }

                // cria o display
                theDisplay = new AlphaDisplay(label,NUM_ROWS,NUM_COLS,WIDTH,HEIGHT);
                dRegister data_register = new dRegister("alpha display",port_data,0,theDisplay);
                dRegister state_register = new dRegister("alpha display",port_state,1,theDisplay);
				IO.addDevice(port_data, "alphadisplay", data_register);
				IO.addDevice(port_state, "alphadisplay", state_register);

            }
		}
		catch (Exception e) {
			// On a read error the method returns before the frame is sized or shown.
			System.out.println("problem reading file " + inputfile + "\n" + e);
			return;
		}

		// empacota e exibe o painel
		f.setSize(10+WIDTH*NUM_COLS,30+HEIGHT*NUM_ROWS);
		f.add(theDisplay);
		f.setTitle(inputfile);
		jsim.setLocation(f);
		f.setVisible(true);
	}

	public static void main(String[] args) throws IOException {

		BufferedReader dev = new BufferedReader(new FileReader("display.txt"));
		// create device
		new LCD("lcd",dev);
		// setValue sends command values to the display, while setDataValue below sends characters
		// to be shown.
		theDisplay.setValue(0x38);
		theDisplay.setValue(0x38);
		theDisplay.setValue(0x38);
		theDisplay.setValue(1);
		theDisplay.setValue(0x0c);
		theDisplay.setValue(0x06);

		try {
			Thread.sleep(500);

			// simulate entries to the LCD
			String text1 = "Valor: 1.235,89";
			String text2 = "Senha: **";

			String text3 = "Obrigado";
			String text4 = "Volte sempre!";

			// Characters are sent one at a time with 100 ms pauses so they appear gradually.
			for(int i = 0; i < text1.length(); i++) {
				theDisplay.setDataValue(text1.charAt(i));
				Thread.sleep(100);
			}

			theDisplay.setValue(0xc0);
			for(int i = 0; i < text2.length(); i++) {
				theDisplay.setDataValue(text2.charAt(i));
				Thread.sleep(100);
			}

			Thread.sleep(1000);

			// The value 0x18 is sent 40 times at 100 ms intervals, about four seconds in all.
			for(int i = 0; i < 40; i++) {
				theDisplay.setValue(0x18);
				Thread.sleep(100);
			}

			theDisplay.setValue(8);
			Thread.sleep(100);

			theDisplay.setValue(2);

			theDisplay.setValue(13);
			Thread.sleep(3000);

			theDisplay.setValue(12);

			Thread.sleep(3000);
		} catch(Exception e) {
			System.out.println(e);
		}
	}
}

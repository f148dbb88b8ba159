// an installed I/O device
class Device {
	/**
	 * Each constructor sets only the field matching type and leaves the others null, so setValue
	 * and getValue switch on type before touching one.
	 */
	public String name;
	public IO.deviceType type;
	public SegDisp display;
	public myButton button;
	public mySlider slider;
	public Leds leds;
	public MixedLeds mixedleds;
	public SysTickRegister systick;
	public kRegister keyboard;
	public dRegister alphadisplay;
	public myTimer timer;
	public myLogger logger;
	public myDummy dummy;

	/**
	 * Buttons take their type explicitly because TBUTTON and JBUTTON both store a myButton.
	 */
	Device(String str,IO.deviceType dt,myButton mb) {
		name = str; type = dt; button = mb;
	}
	Device(String str,myLogger ml) {
		name = str; type = IO.deviceType.LOGGER; logger = ml;
	}
	Device(String str,myDummy md) {
		name = str; type = IO.deviceType.DUMMY; dummy = md;
	}
	Device(String str, kRegister kr) {
		name = str; type = IO.deviceType.KEYBOARD; keyboard = kr;
	}
	Device(String str, dRegister dr) {
		name = str; type = IO.deviceType.ALPHADISPLAY; alphadisplay = dr;
	}
	Device(String str, Leds ld) {
		name = str; type = IO.deviceType.LEDS; leds = ld;
	}
	Device(String str, MixedLeds md) {
		name = str; type = IO.deviceType.MIXEDLEDS; mixedleds = md;
	}
	Device(String str, SegDisp sd) {
		name = str; type = IO.deviceType.DISPLAY; display = sd;
	}
	Device(String str, SysTickRegister sr) {
		name = str; type = IO.deviceType.SYSTICK; systick = sr;
	}
	Device(String str, mySlider ms) {
		name = str; type = IO.deviceType.SLIDER; slider = ms;
	}
	Device(String str, myTimer mt) {
		name = str; type = IO.deviceType.TIMER; timer = mt;
	}

	/**
	 * Forwards a port write to the wrapped device; KEYBOARD, SLIDER and SYSTICK fall to the
	 * default case, so writes to them are ignored.
	 */
	public void setValue(int a) {
		switch (type) {
		case TIMER:
			timer.setValue(a);
			break;
		case LEDS:
			leds.setValue(a);
			break;
		case MIXEDLEDS:
			mixedleds.setValue(a);
			break;
		case DISPLAY:
			display.setValue(a);
			break;
		case TBUTTON:
		case JBUTTON:
			button.setValue(a);
			break;
		case ALPHADISPLAY:
			alphadisplay.setValue(a);
			break;
		case LOGGER:
			logger.setValue(a);
			break;
		case DUMMY:
			dummy.setValue(a);
			break;
		default:
			break;
		}
	}
	/**
	 * Forwards a port read; DISPLAY, LEDS, MIXEDLEDS, TIMER, SYSTICK and LOGGER fall to the
	 * default case and read as 0.
	 */
	public int getValue() {
		switch (type) {
		case TBUTTON:
		case JBUTTON:
			return button.getValue();
		case SLIDER:
			return slider.getValue();
		case ALPHADISPLAY:
			return alphadisplay.getValue();
		case KEYBOARD:
			return keyboard.getValue();
		case DUMMY:
			return dummy.getValue();
		default:
			return 0;
		}
	}
}

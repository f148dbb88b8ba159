/**
 * Checked exception holding a message and the address where emulation stopped; toString appends
 * the hex address and any non-empty name jsim.UserAddrLookup gives it.
 */
@SuppressWarnings("serial")
class BreakException extends Exception {
	private long address;
	private String message;
	
	BreakException(String s, long a) {
		address = a;
		message = s;
	}

	@Override
	public String toString() {
		String aname = jsim.UserAddrLookup(address);
		if (!aname.equals("")) aname = " ("+aname+")";
		return "*** " + message + " at 0x" + Integer.toHexString((int)address) + aname;
	}
}

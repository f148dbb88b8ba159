// The processor, of which the I/O code needs only the address of the instruction being executed;
// no class here runs instructions.
class LEG {
	/**
	 * It is static, so any device can read it without a reference to a processor.
	 */
	public static long ip;
}

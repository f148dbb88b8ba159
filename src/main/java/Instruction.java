@SuppressWarnings("serial")
class Instruction extends Object {
	// We may as well keep instruction parameters in a constructed object
	public byte reg1,reg2,imm8,code;
	public long imm32;
}

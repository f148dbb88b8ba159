// the machine that holds the processor
class Machine {
	public static LEG m;
}

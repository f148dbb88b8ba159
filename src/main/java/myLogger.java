// A device type that no device file creates yet: it prints each value written to it.
class myLogger {
	public void setValue(int a) {
		// The value is printed as a signed decimal int, one per line.
		System.out.println(a);
	}
}

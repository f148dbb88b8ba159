/**
 * Pairs a name with a long bit mask.
 */
@SuppressWarnings("serial")
class Flag extends Object {
	public String name;
	public long mask;

	Flag(String nm, long mk) {
		name = nm; mask = mk;
	}

}

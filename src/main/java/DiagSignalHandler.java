/*
 * Installs a handler for a named operating system signal that sets jsim.stop, keeping the previous
 * handler so that uninstall can put it back.
 */
import sun.misc.Signal;
import sun.misc.SignalHandler;

class DiagSignalHandler implements SignalHandler {
	private static SignalHandler oldHandler;

	public static DiagSignalHandler install(String signalName){
		Signal diagSignal = new Signal(signalName);
		DiagSignalHandler diagHandler = new DiagSignalHandler();
		oldHandler = Signal.handle(diagSignal,diagHandler);
		return diagHandler;
	}

	public static void uninstall(String signalName){
		Signal diagSignal = new Signal(signalName);
		oldHandler = Signal.handle(diagSignal,oldHandler);
	}

	public void handle(Signal sig) {
		jsim.stop = true;
	}
}

/*
 * Contract for estimating the signal a device at a given pose receives from one transmitter.
 */
package pt.um.algoritmi.simulator.propmodels;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.transmitters.Transmitter;

public interface PropagationModel {

	public double receivedSignal(Transmitter api, Pose device_pose);
}

/*
 * Holds one material's identifier, name and attenuation in dB. The propagation models look an
 * instance up by an obstacle's material id and subtract its attenuation once per crossed obstacle.
 */
package pt.um.algoritmi.simulator.propmodels;

public class MaterialAttenuation {

	private String materialID;
	/**
	 * Larger values weaken the received signal more.
	 */
	private double attenuationDb;
	private String material;
	
	/**
	 * Arguments come in the order id, name, attenuation, which differs from the field order.
	 */
	public MaterialAttenuation(String materialID, String material, double attenuationDb) {
		this.materialID=materialID;
		this.material=material;
		this.attenuationDb=attenuationDb;
	}

	public String getMaterialID() {
		return materialID;
	}

	public void setMaterialID(String materialID) {
		this.materialID = materialID;
	}

	public double getAttenuationDb() {
		return attenuationDb;
	}

	public void setAttenuationDb(double attenuationDb) {
		this.attenuationDb = attenuationDb;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	@Override
	public String toString() {
		return "MaterialAttenuation{" +
				"materialID='" + materialID + '\'' +
				", attenuationDb=" + attenuationDb +
				", material='" + material + '\'' +
				'}';
	}
}

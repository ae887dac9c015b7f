/*
 * Computes received signal with the same log-distance path loss and per-obstacle material
 * attenuation as the 2D model. Obstacle crossing is still tested only on the x-y projection of the
 * link, so heights are ignored. intersect3D builds an fxyz3d TriangulatedMesh, fills a separate
 * point list with four square corners, prints its size and queries the mesh bounds. That method
 * needs at least one obstacle in Space.
 */
package pt.um.algoritmi.simulator.propmodels;

import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.fxyz3d.geometry.Point3D;
import org.fxyz3d.shapes.primitives.TriangulatedMesh;

import pt.um.algoritmi.simulator.auxiliary.Pose;
import pt.um.algoritmi.simulator.auxiliary.Vector3D;
import pt.um.algoritmi.simulator.environment.Obstacle;
import pt.um.algoritmi.simulator.environment.Space;
import pt.um.algoritmi.simulator.transmitters.Transmitter;

public class LDPL3D implements PropagationModel {

	private double free_path_loss=2;
	
	public LDPL3D(double free_path_loss){
		this.free_path_loss=free_path_loss;
	}
	
	@Override
	public double receivedSignal(Transmitter api, Pose device_pose) {
		
		Vector3D wifi_position=device_pose.getPosition();
		
		double distance=wifi_position.sub(api.getPosition()).norm();
		// Example: n=3 and d=100 give 60 dB of path loss.
		double path_loss_component= 10*free_path_loss*Math.log10(distance);
		
		if (distance==0) path_loss_component=0;
		
		List<Obstacle> obs=Space.getObstacles();
		TreeMap<String, MaterialAttenuation> materialsAttenuation= Space.getMaterialsAttenuation();
		double signal_attenuation=0;
		
		//direct transmitter and receiver as a line
		Line2D signal = new Line2D.Double(api.getPosition().getX(), api.getPosition().getY(), wifi_position.getX(), wifi_position.getY());
		
		for(Obstacle ob:obs) {
			List<Vector3D> obs_points=ob.getPoints();
			
			boolean intersect=false;
			
			for(int ol=1; ol< obs_points.size(); ol++) {
				
				//draw the obstacle lines (in pairs)
				Line2D obs_line=new Line2D.Double(obs_points.get(ol-1).getX(),obs_points.get(ol-1).getY(), obs_points.get(ol).getX(),obs_points.get(ol).getY());
				
				//verify if intersect the obstacle line (= obstacle)
				intersect= signal.intersectsLine(obs_line);
				
				// Stops at the first crossed edge so that an obstacle adds its attenuation once.
				if (intersect) break;
			}
				
			//apply the wall attenuation if intersect
			if (intersect) {
				// Every obstacle's material id must be a key in the map. Otherwise TreeMap.get
				// returns null and this call throws a NullPointerException.
				signal_attenuation+=  (materialsAttenuation.get(ob.getMaterialId())).getAttenuationDb();
			}
				
		}
		
			return (int)(api.getTxPower() - (path_loss_component+ signal_attenuation));
	}

	public void intersect3D() {
		List<Vector3D> obs_points=Space.getObstacles().get(0).getPoints();
		List<Point3D> points=new ArrayList<Point3D>();
		
		TriangulatedMesh customShape = new TriangulatedMesh (points, 3);
		// The mesh keeps the earlier empty list. The corners below go into this new list, which
		// the mesh was not built from.
		points=new ArrayList<Point3D>();
		
		
				points.add(new Point3D(10,10,0));
				points.add(new Point3D(20,10,0));
				points.add(new Point3D(20,20,0));
				points.add(new Point3D(10,20,0));

				// Prints 4, the number of corners just added.
				System.out.println("SIZE:"+points.size());

				customShape.getBoundsInLocal();
			}

	public void setFree_path_loss(double free_path_loss) {
		this.free_path_loss = free_path_loss;
	}

	public double getFree_path_loss() {
		return free_path_loss;
	}
	 
}

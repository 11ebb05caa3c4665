/*
 * Holds the results of one location-tracked sport session: distance, speed, pace and cadence
 * extremes, step and calorie counts, begin and end times, and the recorded locations as a list of
 * string lists. Every field is private behind a plain getter and setter that store and return the
 * value unchanged, with none of the divide-by-1000 scaling the calorie models use.
 */
package com.cyrevo.extlibrary.model;

import java.util.List;

/**
 * Declares no serialVersionUID, so Java serialization derives one from the class shape and any
 * field change alters it.
 */
public class GpsSportModel extends IdModel {

	private float distance;
	private float avgSpeed;
	private int cal;
	private int cadence;
	/**
	 * climbing and altitude are Strings while distance and speed are floats, so they need parsing
	 * before numeric use.
	 */
	private String climbing;
	private int steps;
	private String beginTime;
	private String endTime;
	private String altitude;
	private int fastestCadence;
	private int fastestPace;
	private int slowestCadence;
	private int slowestPace;
	private int avgPace;
	private int id;
	private int type;
	private List<List<String>> locations;
	private int stonline;
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public float getAvgSpeed() {
		return avgSpeed;
	}
	public void setAvgSpeed(float avgSpeed) {
		this.avgSpeed = avgSpeed;
	}
	public int getCal() {
		return cal;
	}
	public void setCal(int cal) {
		this.cal = cal;
	}
	public int getCadence() {
		return cadence;
	}
	public void setCadence(int cadence) {
		this.cadence = cadence;
	}
	public String getClimbing() {
		return climbing;
	}
	public void setClimbing(String climbing) {
		this.climbing = climbing;
	}
	public int getSteps() {
		return steps;
	}
	public void setSteps(int steps) {
		this.steps = steps;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAltitude() {
		return altitude;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public int getFastestCadence() {
		return fastestCadence;
	}
	public void setFastestCadence(int fastestCadence) {
		this.fastestCadence = fastestCadence;
	}
	public int getFastestPace() {
		return fastestPace;
	}
	public void setFastestPace(int fastestPace) {
		this.fastestPace = fastestPace;
	}
	public int getSlowestCadence() {
		return slowestCadence;
	}
	public void setSlowestCadence(int slowestCadence) {
		this.slowestCadence = slowestCadence;
	}
	public int getSlowestPace() {
		return slowestPace;
	}
	public void setSlowestPace(int slowestPace) {
		this.slowestPace = slowestPace;
	}
	public int getAvgPace() {
		return avgPace;
	}
	public void setAvgPace(int avgPace) {
		this.avgPace = avgPace;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this model.
	 */
	public List<List<String>> getLocations() {
		return locations;
	}
	/**
	 * Stores the passed list reference without copying, so later edits by the caller show up here.
	 */
	public void setLocations(List<List<String>> locations) {
		this.locations = locations;
	}
	public int getStonline() {
		return stonline;
	}
	public void setStonline(int stonline) {
		this.stonline = stonline;
	}
	
	
	
}

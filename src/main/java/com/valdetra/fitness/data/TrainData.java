/*
 * Holds one training session as read from or written to the traindata table: duration text,
 * distance, altitude and heart-rate minimum, average and maximum, plus the owning user's id.
 * DbHandler fills it either through the eleven-argument constructor or through the setters after
 * the no-argument one. The fields are also public, so they can be read or changed directly.
 */
package com.valdetra.fitness.data;

public class TrainData {
	
	/**
	 * Stays 0 unless set by the eleven-argument constructor or setTrainId.
	 */
	public int train_id;
	public String timestamp;
	public String time;
	public float distance;
	public int minAltitude;
	public int avgAltitude;
	public int maxAltitude;
	public int minBpm;
	public int avgBpm;
	public int maxBpm;
	public int user_id;
	
	public TrainData() {
	}
	
	/**
	 * Leaves train_id at 0, so an object built this way carries no database id until setTrainId is
	 * called.
	 */
	public TrainData(String timestamp, String time, float distance, int minAltitude, int avgAltitude, int maxAltitude, int minBpm, int avgBpm, int maxBpm, int user_id) {
		super();
		this.timestamp = timestamp;
		this.time = time;
		this.distance = distance;
		this.minAltitude = minAltitude;
		this.avgAltitude = avgAltitude;
		this.maxAltitude = maxAltitude;
		this.minBpm = minBpm;
		this.avgBpm = avgBpm;
		this.maxBpm = maxBpm;
		this.user_id = user_id;
	}

	/**
	 * Arguments follow the traindata column order from _id to userId, which is how getTrain passes
	 * a cursor row.
	 */
	public TrainData(int train_id, String timestamp, String time, float distance, int minAltitude, int avgAltitude, int maxAltitude, int minBpm, int avgBpm, int maxBpm, int user_id) {
		super();
		this.train_id = train_id;
		this.timestamp = timestamp;
		this.time = time;
		this.distance = distance;
		this.minAltitude = minAltitude;
		this.avgAltitude = avgAltitude;
		this.maxAltitude = maxAltitude;
		this.minBpm = minBpm;
		this.avgBpm = avgBpm;
		this.maxBpm = maxBpm;
		this.user_id = user_id;
	}
	
    public void setTrainId(int train_id) {
        this.train_id = train_id;
    }

    public int getTrainId() {
        return train_id;
    }
	
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTimestamp() {
        return timestamp;
    }
 
    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
	
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistance() {
        return distance;
    }
	
    public void setMinAltitude(int minAltitude) {
        this.minAltitude = minAltitude;
    }

    public int getMinAltitude() {
        return minAltitude;
    }
	
    public void setAvgAltitude(int avgAltitude) {
        this.avgAltitude = avgAltitude;
    }

    public int getAvgAltitude() {
        return avgAltitude;
    }
	
    public void setMaxAltitude(int maxAltitude) {
        this.maxAltitude = maxAltitude;
    }

    public int getMaxAltitude() {
        return maxAltitude;
    }
	
    public void setMinBpm(int minBpm) {
        this.minBpm = minBpm;
    }

    public int getMinBpm() {
        return minBpm;
    }
	
    public void setAvgBpm(int avgBpm) {
        this.avgBpm = avgBpm;
    }

    public int getAvgBpm() {
        return avgBpm;
    }
	
    public void setMaxBpm(int maxBpm) {
        this.maxBpm = maxBpm;
    }

    public int getMaxBpm() {
        return maxBpm;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getUserId() {
        return user_id;
    }

    /**
     * Joins train_id, user_id, timestamp, time and distance on five lines with German labels;
     * altitude and pulse values are left out, and a null timestamp or time prints as the word
     * null.
     */
    @Override
    public String toString() {
        return "Trainings-ID: " + train_id + "\nUser-ID: " + user_id + "\nZeitstempel: " + timestamp + 
       		 	"\nGesamtzeit: " + time + "\nDistanz: " + distance;
    }
}

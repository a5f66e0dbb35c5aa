/*
 * Holds one user's profile as a plain mutable record: every field is public and can also be
 * reached through a matching getter and setter, so callers may use either. One constructor fills
 * it without the numeric id and token and another fills it with them. toString renders a
 * multi-line summary of the main fields.
 */
package com.valdetra.fitness.data;

public class UserData {

	/**
	 * Stays 0 after the no-argument or ten-argument constructor until setUserId or a direct
	 * assignment sets it.
	 */
	public int user_id;
	/**
	 * Stays null after the no-argument or ten-argument constructor; only the twelve-argument
	 * constructor or setToken fills it.
	 */
	public String token;
	public String firstname;
	public String lastname;
	public String picture;
	public String birthday;
	public int height;
	public float weight;
	public String gender;
	public String email;
	public String status;
	public String loggedUser;

	/**
	 * Leaves ints and floats at 0 and Strings at null, so the caller fills the record through the
	 * setters or the public fields.
	 */
	public UserData() {

	}

	/**
	 * Sets every field except user_id and token, which keep 0 and null.
	 */
	public UserData(String firstname, String lastname, String picture,
			String birthday, int height, float weight, String gender,
			String email, String status, String loggedUser) {
		this.firstname = firstname;
		this.lastname = lastname;
		this.picture = picture;
		this.birthday = birthday;
		this.height = height;
		this.weight = weight;
		this.gender = gender;
		this.email = email;
		this.status = status;
		this.loggedUser = loggedUser;
	}
		public UserData(int user_id, String token, String firstname,
			String lastname, String picture, String birthday, int height,
			float weight, String gender, String email, String status,
			String loggedUser) {
		this.user_id = user_id;
		this.token = token;
		this.firstname = firstname;
		this.lastname = lastname;
		this.picture = picture;
		this.birthday = birthday;
		this.height = height;
		this.weight = weight;
		this.gender = gender;
		this.email = email;
		this.status = status;
		this.loggedUser = loggedUser;
	}

	public void setUserId(int user_id) {
		this.user_id = user_id;
	}
	
	public int getUserId() {
		return user_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getPicture() {
		return picture;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public float getWeight() {
		return weight;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getGender() {
		return gender;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setLoggedUser(String loggedUser) {
		this.loggedUser = loggedUser;
	}

	public String getLoggedUser() {
		return loggedUser;
	}

	@Override
	public String toString() {
		// Puts one field per line. Token, picture, gender and loggedUser are left out, and a null
		// String prints as the text null through concatenation; for example, firstname Ana with a
		// null lastname gives the line Name: Ana null.
		return "ID: " + user_id + "\n" + "Name: " + firstname + " " + lastname
				+ "\n" + "Email: " + email + "\n" + "Geburtstag: " + birthday
				+ "\n" + "Gewicht: " + weight + "\n" + "Gr\ufffd\ufffde: " + height
				+ "\n" + "Status: " + status;
	}
}

/*
 * Holds three String values, integral, cost and proportion, with plain getters and setters;
 * nothing converts or validates them, so arithmetic is left to callers.
 */
package com.example.bean;

public class IntegralExchangeBean {

	public String integral;
	
	public String cost;
	
	public String proportion;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getProportion() {
		return proportion;
	}

	public void setProportion(String proportion) {
		this.proportion = proportion;
	}
	
}

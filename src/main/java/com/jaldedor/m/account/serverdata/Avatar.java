package com.jaldedor.m.account.serverdata;

import java.io.Serializable;

/**
 * 头像总对象
 *
 */
public class Avatar implements Serializable{
	/**
	 * Fixed serial version. Changing it makes Avatar objects serialized before the change fail to
	 * read back, with InvalidClassException.
	 */
	private static final long serialVersionUID = -4597008596870765487L;
	/**
	 * 头像
	 */
	private String photo;
	/**
	 * 30*30图
	 */
	private String photo30;
	/**
	 * 中等50*50图
	 */
	private String photo50;
	/**
	 * @return the photo
	 */
	public String getPhoto() {
		// Returns the stored string as is. It is null until setPhoto is called.
		return photo;
	}
	/**
	 * @param photo the photo to set
	 */
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	/**
	 * @return the photo30
	 */
	public String getPhoto30() {
		return photo30;
	}
	/**
	 * @param photo30 the photo30 to set
	 */
	public void setPhoto30(String photo30) {
		this.photo30 = photo30;
	}
	/**
	 * @return the photo50
	 */
	public String getPhoto50() {
		return photo50;
	}
	/**
	 * @param photo50 the photo50 to set
	 */
	public void setPhoto50(String photo50) {
		this.photo50 = photo50;
	}
	
}

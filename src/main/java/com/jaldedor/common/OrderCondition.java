/*
 * Serializable sort term: an attribute name, an order string and an Integer sortNo, with getters
 * and setters only and no checks on the values.
 */
package com.jaldedor.common;

import java.io.Serializable;

public class OrderCondition implements Serializable {


  private static final long serialVersionUID = -514630394782048203L;
  private String attrName;
  private String order;
  private Integer sortNo;
  
  
  public String getAttrName() {
    return attrName;
  }
  public void setAttrName(String attrName) {
    this.attrName = attrName;
  }
  public String getOrder() {
    return order;
  }
  public void setOrder(String order) {
    this.order = order;
  }
  public Integer getSortNo() {
    return sortNo;
  }
  public void setSortNo(Integer sortNo) {
    this.sortNo = sortNo;
  }
  
}

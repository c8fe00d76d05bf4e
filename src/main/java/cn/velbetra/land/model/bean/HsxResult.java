/*
 * Response envelope: a status code, a payload of type T and an error text.
 */
package cn.velbetra.land.model.bean;

public class HsxResult<T> {
	public int code;
	public T datas;
	public String error;
}

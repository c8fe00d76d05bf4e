/*
 * Same envelope shape as HsxResult with the payload kept as a raw String; toString prints all
 * three fields.
 */
package cn.velbetra.land.model.bean;

public class HsxResultString {
	public int code;
	public String error;
    public String datas;

	@Override
	public String toString() {
		return "HsxResultString{" +
				"code=" + code +
				", error='" + error + '\'' +
				", datas='" + datas + '\'' +
				'}';
	}
}

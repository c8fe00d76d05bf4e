/*
 * Decodes rows of [id, hex string] into Demand objects, fills in names from the seafood and city
 * catalogs, and reports each row through the progress sender. After the loop the whole list is
 * stored with one saveAll and then returned in reverse order. Any exception from the JSON access
 * or decoding propagates out of execute, so one bad row stops the task before anything is saved.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.business.CityNames;
import cn.velbetra.api.business.SeafoodCatalog;
import cn.velbetra.api.db.dao.DemandDao;
import cn.velbetra.api.db.table.Demand;
import cn.velbetra.api.util.ByteUtils;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NumberUtils;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.task.ITask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * <pre>
 * 求购页刷新解析器
 * </pre>
 * 
 */
public class ForecastParseTask implements ITask {
    
	private JSONArray rows;
	DemandDao store = DemandDao.getInstance();
	
	public ForecastParseTask(JSONArray rows) {
		this.rows = rows;
	}
    
	@Override
	public List<Demand> execute(ProgressSender executeTask) throws Exception {

		return parseRecords(executeTask);
	}

	/**
	 * <pre>
	 * 每行数据的字节布局：
	 * [1,9)   编号
	 * [9]     品类
	 * [10,12) 产地
	 * [12]    规格
	 * [13,15) 单价
	 * [15,18) 数量
	 * [18]    求购天数
	 * 长度不小于25时另有：
	 * [19]    动作
	 * [20,25) 号码
	 * 长度不足19的行被跳过
	 * </pre>
	 */
    public List<Demand> parseRecords(ProgressSender
		executeTask) throws Exception
	{
		List<Demand> result = new ArrayList<Demand>();
		
        for (int index = 0; index < rows.length(); index++)
        {
            Demand need = new Demand();
			// 需求内部编号
            String newId = String.valueOf(rows.getJSONArray(index).get(0));
            // 解码整行
			byte[] buff = ByteUtils.hexToBytes((String)rows.getJSONArray(index).get(1));
            
			 if(buff.length < 19) {
				 // 解析下一个数据块
				 continue;
			 }
			 
			 byte[] longIdBytes = Arrays.copyOfRange(buff, 1, 9);
			 // The eight bytes [1,9) become a single long code.
			 long demandCode = NumberUtils.bytesToLongRange(longIdBytes, 0, longIdBytes.length);
			 
			 int seafoodId = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 9, 10));
			 String seafood = SeafoodCatalog.getInstance().getSeafoodName(seafoodId);
			 
			 int placeId = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 10, 12));
			 String place = CityNames.getInstance().getCityName(placeId);
			 
			 int specId = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 12, 13));
			 
			 // Spec names depend on the category, so the lookup takes both seafoodId and specId.
			 String spec = SeafoodCatalog.getInstance().getSpecName(seafoodId, specId);
			 
			 int price = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 13, 15));
			 int weight = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 15, 18));
			 int demandTime = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 18, 19));
			
			 // 填充
			 need.setNewId(newId);
			 need.setSeafood(seafood);
			 need.setSeafoodId(seafoodId);
			 need.setDemandCode(demandCode);
			 need.setPlace(place);
			 need.setPlaceId(placeId);
			 need.setPrice(price);
			 need.setWeight(weight);
			 need.setDemandTime(demandTime);
			 need.setSpec(spec);
			 need.setSpecId(specId);
			 need.setSaveTime(System.currentTimeMillis());
			 
			 // Rows 19 to 24 bytes long keep the Demand's default action and phone.
			 if(buff.length >= 25) {
				 // 解码动作与号码
				 int action = NumberUtils.bytesToInt(Arrays.copyOfRange(buff, 19, 20));
				 
				 // Five bytes are rendered as a decimal string for the phone number.
				 String phone = NumberUtils.bytesToDecimalString(Arrays.copyOfRange(buff, 20, 25));
				 // 填充
				 need.setAction(action);
				 need.setPhone(phone);
			 }
			 
            //提示
			Logger.debug(need.toString());
			// The index also counts skipped short rows, so progress can jump, for example from 2
			// to 4 when row 3 is shorter than 19 bytes.
			executeTask.sendProgress(index, rows.length(), need);
			 
            result.add(need);
        }
        
        //保存到数据库
      	store.saveAll(result);
		
        //反转顺序
        Collections.reverse(result);
		// Saving happened before the reversal, so the store gets rows in input order while the
		// caller sees the last row first.
		return result;
    }

	@Override
	public void cancel() {
		
	}
}

/*
 * Renders one PublishSpec row where the user types a price, a quantity and, for boxes, a unit
 * weight. Each field is written straight back into the spec, and the host is told through
 * onDataChanged after every edit. Each EditText keeps one watcher for the item's life. handleData
 * detaches and unbinds all three watchers, fills the fields from the new spec, then reattaches and
 * rebinds them. Filling the fields therefore neither writes into the spec nor notifies the host.
 * The watchers also tidy input: the price keeps at most one digit after the point and no leading
 * zero, while quantity and unit weight drop any point and leading zero.
 */
package cn.velbetra.land.ui.pdd.published.publish.spec;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.PublishSpec;
import cn.velbetra.land.model.bean.StorageMode;
import cn.velbetra.land.model.bean.UnitE;

import kale.adapter.item.AdapterItem;

public class ItemPriceWeight implements AdapterItem<PublishSpec> {

	@BindView(R.id.tvName)
	TextView tvName;
	@BindView(R.id.edtPrice)
	EditText edtPrice;
	@BindView(R.id.edtWeight)
	EditText edtWeight;
	@BindView(R.id.tvWeight)
	TextView tvWeight;
	@BindView(R.id.tvPrice)
	TextView tvPrice;

	@BindView(R.id.edtUnit)
	EditText edtUnit;
	@BindView(R.id.tvUnit)
	TextView tvUnit;

	private PublishSpec spec;
	private PriceWeightHost host;

	/**
	 * Created once per item and reused for every spec shown, which is why handleData unbinds them
	 * before loading a new one.
	 */
	private PriceWatcher priceWatcher = new PriceWatcher();
	private QuantityWatcher quantityWatcher = new QuantityWatcher();
	private UnitWatcher unitWatcher = new UnitWatcher();

	/**
	 * Unit last applied; it starts null, so the first handleData always takes the host's unit and
	 * writes it into the spec.
	 */
	private UnitE unit;

	public ItemPriceWeight(PriceWeightHost host) {
		this.host = host;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.item_publish_detail_price_weight;
	}

	@Override
	public void bindViews(View view) {
		ButterKnife.bind(this, view);
		// The host is given once here, while the EditText and spec are rebound on every
		// handleData.
		priceWatcher.setHost(host);
		quantityWatcher.setHost(host);
		unitWatcher.setHost(host);
		// Only PROVIDER and DEMAND set a hint; any other PDType keeps the layout's hint.
		switch (host.getPdType()) {
			case PROVIDER:
				edtWeight.setHint(R.string.publishInputWeight);
				break;
			case DEMAND:
				edtWeight.setHint(R.string.publishInputWeightDemand);
				break;
		}
		edtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			}
		});
	}

	@Override
	public void setViews() {

	}

	@Override
	public void handleData(PublishSpec spec, int position) {
		this.spec = spec;
		// The spec's unit is written only when the host's unit differs from the last one applied.
		// A later spec shown under an unchanged unit keeps whatever unit it already carries.
		if (unit != host.getUnit2()) {
			unit = host.getUnit2();
			this.spec.setUnit(unit);
		}
		tvWeight.setText(unit.getWeightUnit());
		tvPrice.setText(unit.getEachPriceUnit());
		// JIN fixes the unit weight at 1 and DUN at 2000, and both hide the unit field. BOX shows
		// the field and leaves the stored weight, so it is typed by hand. Any other unit changes
		// neither the weight nor the field's visibility.
		switch (unit) {
			case JIN:
				this.spec.setUnitWeight(1);
				edtUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
				break;
			case DUN:
				this.spec.setUnitWeight(2000);
				edtUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
				break;
			case BOX:
				edtUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
				break;
		}
		tvName.setText(tvName.getContext().getString(R.string.publishSpecEditTitle, host.getStorage().getStorageName(), this.spec.getSpecName()));

		// Watchers come off before the fields are filled. Otherwise setText would run their
		// tidying and afterTextChanged, writing into the spec and calling onDataChanged.
		edtPrice.removeTextChangedListener(priceWatcher);
		priceWatcher.unbind();
		edtWeight.removeTextChangedListener(quantityWatcher);
		quantityWatcher.unbind();
		edtUnit.removeTextChangedListener(unitWatcher);
		unitWatcher.unbind();

		// A stored price of 0 shows an empty field; otherwise the unit formats the stored
		// hundredths.
		if (this.spec.getPrice() > 0) {
			edtPrice.setText(unit.getPriceFormatFen(this.spec.getPrice()));
		} else {
			edtPrice.setText("");
		}
		if (this.spec.getQuantity() > 0) {
			edtWeight.setText(String.valueOf(this.spec.getQuantity()));
		} else {
			edtWeight.setText("");
		}
		if (this.spec.getUnitWeight() > 0) {
			edtUnit.setText(String.valueOf(this.spec.getUnitWeight()));
		} else {
			edtUnit.setText("");
		}
		// Only the first row takes focus, with the cursor placed after its price.
		if (position == 0) {
			edtPrice.requestFocus();
			edtPrice.setSelection(edtPrice.getText().length());
		}

		// Reattached only after the fields hold the new spec's values, and bound to that spec, so
		// from here on each edit goes to the row now shown.
		edtPrice.addTextChangedListener(priceWatcher);
		priceWatcher.bind(edtPrice, this.spec);
		edtWeight.addTextChangedListener(quantityWatcher);
		quantityWatcher.bind(edtWeight, this.spec);
		edtUnit.addTextChangedListener(unitWatcher);
		unitWatcher.bind(edtUnit, this.spec);
	}

	private static class PriceWatcher implements TextWatcher {
		private EditText editText;

		/**
		 * Text before the current edit. When a change leaves the text the same, such as a setText
		 * of identical text, onTextChanged returns at once without tidying again.
		 */
		private String previousText;
		private PublishSpec spec;
		private PriceWeightHost host;

		public void bind(EditText editText, PublishSpec spec) {
			this.editText = editText;
			this.spec = spec;
		}

		public void unbind() {
			this.editText = null;
			this.spec = null;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (previousText.equals(s.toString())) {
				return;
			}
			if (s.toString().contains(".")) {
				// More than one digit after the point is cut to one: for "1.23", 4 - 1 - 1 = 2 >
				// 1, so subSequence(0, 3) leaves "1.2".
				if (s.length() - 1 - s.toString().indexOf(".") > 1) {
					s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
					if (editText != null) {
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
			}
			// A leading point gets a zero in front: ".5" becomes "0.5", with the cursor put just
			// after the point.
			if (s.toString().trim().startsWith(".")) {
				s = "0" + s;
				if (editText != null) {
					editText.setText(s);
					editText.setSelection(2);
				}
			}
			// A leading zero not followed by a point is dropped: "05" becomes "5", while "0.5" and
			// a lone "0" stay.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (!s.toString().substring(1, 2).equals(".")) {
					if (editText != null) {
						editText.setText(s.subSequence(1, s.length()));
						editText.setSelection(s.length() - 1);
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			previousText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (spec != null) {
				if (!TextUtils.isEmpty(s.toString())) {
					try {
						double price = Double.parseDouble(s.toString());
						// Stored in hundredths, rounded to the nearest: "12.3" gives 1230. A result
						// of zero or below, unparsable text, or an empty field all store 0.
						long value = Math.round(price * 100);
						if (value > 0) {
							spec.setPrice(value);
						} else {
							spec.setPrice(0);
						}
					} catch (NumberFormatException e) {
						spec.setPrice(0);
					}
				} else {
					spec.setPrice(0);
				}
			}
			// The host is told after every edit, including ones that clear the field or store 0.
			if (host != null) {
				host.onDataChanged();
			}
		}

		public void setHost(PriceWeightHost host) {
			this.host = host;
		}
	}

	private static class QuantityWatcher implements TextWatcher {
		private EditText editText;

		private String previousText;
		private PublishSpec spec;
		private PriceWeightHost host;

		public void bind(EditText editText, PublishSpec spec) {
			this.editText = editText;
			this.spec = spec;
		}

		public void unbind() {
			this.editText = null;
			this.spec = null;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (previousText.equals(s.toString())) {
				return;
			}
			// Any point is removed so only whole numbers remain: "1.5" becomes "15".
			if (s.toString().trim().contains(".")) {
				s = s.toString().replace(".", "");
				if (editText != null) {
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}
			// A leading zero is dropped when more follows: "05" becomes "5", while a lone "0"
			// stays.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (editText != null) {
					editText.setText(s.subSequence(1, s.length()));
					editText.setSelection(editText.getText().length());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			previousText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (spec != null) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Parsed as a double and truncated. Text that does not parse stores 0, and
						// digits too large for a long saturate at Long.MAX_VALUE instead of
						// failing.
						long value = (long) Double.parseDouble(s.toString());
						spec.setQuantity(value);
					} catch (NumberFormatException e) {
						spec.setQuantity(0);
					}
				} else {
					spec.setQuantity(0);
				}
			}
			if (host != null) {
				host.onDataChanged();
			}
		}

		public void setHost(PriceWeightHost host) {
			this.host = host;
		}
	}

	private static class UnitWatcher implements TextWatcher {
		private EditText editText;

		private String previousText;
		private PublishSpec spec;
		private PriceWeightHost host;

		public void bind(EditText editText, PublishSpec spec) {
			this.editText = editText;
			this.spec = spec;
		}

		public void unbind() {
			this.editText = null;
			this.spec = null;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (previousText.equals(s.toString())) {
				return;
			}
			// Same tidying as quantity: points are removed, so "2.5" becomes "25".
			if (s.toString().trim().contains(".")) {
				s = s.toString().replace(".", "");
				if (editText != null) {
					editText.setText(s);
					editText.setSelection(s.length());
				}
			}
			// "012" becomes "12"; a lone "0" is kept.
			if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
				if (editText != null) {
					editText.setText(s.subSequence(1, s.length()));
					editText.setSelection(editText.getText().length());
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			previousText = s.toString();
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (spec != null) {
				if (!TextUtils.isEmpty(s)) {
					try {
						// Parsed as an int, unlike quantity, so text beyond int range such as
						// "3000000000" throws and stores 0.
						int value = Integer.parseInt(s.toString());
						spec.setUnitWeight(value);
					} catch (NumberFormatException e) {
						spec.setUnitWeight(0);
					}
				} else {
					spec.setUnitWeight(0);
				}
			}
			if (host != null) {
				host.onDataChanged();
			}
		}

		public void setHost(PriceWeightHost host) {
			this.host = host;
		}
	}

	/**
	 * Supplies what each row needs from its container. getUnit2 picks the unit and which fields
	 * show, getStorage names the row and getPdType picks the weight hint. onDataChanged is called
	 * after every edit of any field.
	 */
	public interface PriceWeightHost {
		StorageMode getStorage();

		UnitE getUnit2();

		PDType getPdType();

		void onDataChanged();
	}
}

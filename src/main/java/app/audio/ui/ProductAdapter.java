package app.audio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.a.h$a;

import com.midetor.audio.R;
import com.midetor.audio.data.ProductData;

import java.util.List;
import java.util.Objects;

/**
 * Shows products in two alternating layouts, reading from the list passed in, which is held by
 * reference and not copied.
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final Context context;
	public final b.b.a.q.c_2 requestOptions;
	public final List<ProductData> products;
	public final View.OnClickListener clickListener;

	public class ProductViewHolder extends RecyclerView.ViewHolder {

		public View layoutView;
		public ImageView imageView;
		public TextView nameText, titleText, pointText;

		public ProductViewHolder(View v) {
			super(v);
			this.layoutView = v.findViewById(R.id.prd_layout);
			this.imageView = (ImageView) v.findViewById(R.id.prd_img);
			this.nameText = (TextView) v.findViewById(R.id.prd_name);
			this.titleText = (TextView) v.findViewById(R.id.prd_title);
			this.pointText = (TextView) v.findViewById(R.id.prd_point);
		}
	}

	public ProductAdapter(Context context, List<ProductData> products, View.OnClickListener clickListener) {
		this.context = context;
		this.products = products;
		this.clickListener = clickListener;
		// Built once and applied to every non-bundled image load, so all rows share the same
		// options.
		requestOptions = new b.b.a.q.c_2().e();
	}

	@Override
	public int getItemCount() {
		return this.products.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Even positions use the left layout and odd ones the right, giving a zigzag; e.g.
		// position 3 gets view type 1.
		return position % 2 == 0 ? 0 : 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view;
		if (viewType == 0) {
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_prd_left_item,
					viewGroup, false);
		} else {
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_prd_right_item,
					viewGroup, false);
		}
		return new ProductViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		ProductViewHolder holder = (ProductViewHolder) viewHolder;
		ProductData data = this.products.get(position);
		// The product is stored as the tag so the one shared clickListener can tell which item was
		// tapped.
		holder.layoutView.setTag(data);
		holder.layoutView.setOnClickListener(clickListener);
		holder.nameText.setText(data.getProdName());
		holder.titleText.setText(data.getProdTitle());
		holder.pointText.setText(data.getSellPoint());

		String img = data.getProdImg();
		// These keys select bundled drawables. Comparing from the constant side means a null image
		// value does not throw and falls to the last branch.
		if ("IMG_ARC_II".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_arc2);
		} else if ("IMG_ALLY_PLUS_II".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_ap2);
		} else if ("IMG_HALO".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_halo);
		} else if ("IMG_STAGE".equals(img)) {
			holder.imageView.setImageResource(R.drawable.img_stage);
		} else {
			// 其他取值当作图片地址, 交给 Glide 加载到 ImageView.
			b.b.a.i requestManager = b.b.a.c_2.c(this.context);
			b.b.a.h requestBuilder = new b.b.a.h<>(requestManager.a, requestManager, Drawable.class);
			requestBuilder.g = new b.b.a.m.p.d.b_2();
			requestBuilder.h_3 = img;
			requestBuilder.i = true;
			requestBuilder.a(this.requestOptions);
			ImageView imageView = holder.imageView;
			b.b.a.m.p.b.k downsampleStrategy = b.b.a.m.p.b.k.d;
			b.b.a.s.h.a();
			// A null imageView fails here with this message.
			Objects.requireNonNull(imageView, "Argument must not be null");
			// Scale-type handling runs only when this whole condition holds; otherwise the options
			// pass through unchanged.
			if (!b.b.a.q.c_2.f(requestBuilder.f_3.b_4, 2048) && requestBuilder.f_3.o && imageView.getScaleType() != null) {
				b.b.a.q.c_2 options = requestBuilder.f_3;
				if (options.u) {
					requestBuilder.f_3 = options.clone();
				}
				// Each ImageView scale type selects its own call on the options. Cases 2 and 6 use
				// identical arguments, and unlisted types leave the options as they are.
				switch (h$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
					case 1:
						requestBuilder.f_3.h(b.b.a.m.p.b.k.b_4, new b.b.a.m.p.b.h());
						break;
					case 2:
						requestBuilder.f_3.h(downsampleStrategy, new b.b.a.m.p.b.i());
						break;
					case 3:
					case 4:
					case 5:
						requestBuilder.f_3.h(b.b.a.m.p.b.k.a, new b.b.a.m.p.b.m());
						break;
					case 6:
						requestBuilder.f_3.h(downsampleStrategy, new b.b.a.m.p.b.i());
						break;
					default:
						break;
				}
			}
			Class transcodeClass = requestBuilder.d;
			b.b.a.q.g.d_2 target;
			if (Bitmap.class.equals(transcodeClass)) {
				target = new b.b.a.q.g.b_2(imageView);
			} else {
				// Any class other than Bitmap or a Drawable subtype throws here, during binding.
				if (!Drawable.class.isAssignableFrom(transcodeClass)) {
					throw new IllegalArgumentException("Unhandled class: " + transcodeClass
							+ ", try .as*(Class).transcode(ResourceTranscoder)");
				}
				target = new b.b.a.q.g.c_2(imageView);
			}
			requestBuilder.d(target);
		}
	}
}

package in.driveby.offroad.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Picks a gallery image for slot 1; onActivityResult stores its path and preview.
 */
class ImageSlot1ClickListener implements View.OnClickListener {
	final AddClassifiedFragment owner;

	ImageSlot1ClickListener(AddClassifiedFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.imageSlot = "1";
		owner.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), AddClassifiedFragment.pickImageRequest);
	}
}

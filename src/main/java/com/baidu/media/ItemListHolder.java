package com.baidu.media;

import java.util.List;

/**
 * Interface for an object that has a {@link List} of {@link ContentItem} s.
 */
public interface ItemListHolder extends DescriptorWithScope, ElementDescriptor {
	/**
	 * Get the {@link List} of items from this holder.
	 */
	List<ContentItem> getItems();
}

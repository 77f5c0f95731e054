package com.dradenor.imp.widget.pay

import com.dradenor.imp.models.Info

// Pay-click callback that does nothing with the clicked channel.
object ImpNaPayViewXiFuOnPayClick1 : (Info.PayChannelListItem) -> Unit {

    /**
     * Ignores the item; one shared instance serves every caller.
     */
    override fun invoke(item: Info.PayChannelListItem) {
    }
}

package com.belvovia.belvovia.ui.training.adapter

import delegate.DelegateViewHolder

internal object SupportTextBinderFactory : (DelegateViewHolder) -> Unit {
    override fun invoke(holder: DelegateViewHolder) {
        // Registers the bind callback on the holder; nothing is drawn here.
        holder.onBind(SupportTextBinder(holder))
    }
}

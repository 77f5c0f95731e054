package com.syronix.io.pad.zperrorwarning.domain.usecase

import com.baidu.media.Resource
import com.syronix.io.pad.zperrorwarning.data.entities.DomainStatusData
import kotlinx.coroutines.flow.Flow

/**
 * Sends a batch of domain status records to the error-warning service. Resolved from Koin by
 * DomainMonitor; the reporting module registers the implementation.
 */
interface ReportDomainStatusUseCase {
    /** Emits the outcome of the upload; a [Resource.Failure] means the batch was not accepted. */
    fun reportDomainStatus(data: List<DomainStatusData>): Flow<Resource<Unit>>
}

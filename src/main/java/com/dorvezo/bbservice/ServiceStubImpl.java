/*
 * Concrete binder that the service returns from onBind; it keeps a reference to the service but
 * adds no transactions of its own.
 */
package com.dorvezo.bbservice;

/**
 * BiaoBaiServiceStub具体实现类
 *
 */
final class ServiceStubImpl extends BiaoBaiServiceStub {
    final BiaoBaiService service;

    ServiceStubImpl(final BiaoBaiService service) {
        this.service = service;
    }
}

package com.db.nascorp.bjva.server;

class StudentExamFeeEndpoints {

    static void register(SchoolServer s) {
    }
}
